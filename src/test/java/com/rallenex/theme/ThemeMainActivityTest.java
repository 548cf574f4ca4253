/*
 * Robolectric tests that start ThemeMainActivity against a simulated launcher from
 * RunThemeApp.installLauncher ("current", "old" or "none"). They check the detail screen layout,
 * the apply button's label and message for each launcher state, the store links, the full-screen
 * preview and back navigation. Each test calls start first. start keeps the stub service and
 * drains the main looper, so queued work such as service binding has run before the assertions.
 */
package com.rallenex.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallenex.themestore.service.model.ThemeInfo;
import com.steroid.launcher.ThemeHelperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThemeMainActivityTest {
    /**
     * Null unless the launcher is "current", so only those tests may use it.
     */
    private ThemeHelperService mLauncher;

    private ActivityController<ThemeMainActivity> start(String launcher) {
        mLauncher = RunThemeApp.installLauncher(launcher);
        ActivityController<ThemeMainActivity> controller = Robolectric.buildActivity(ThemeMainActivity.class).setup();
        // Without this, main-looper tasks queued during setup would still be pending when the
        // assertions run.
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Button button(ThemeMainActivity activity) {
        return (Button) activity.findViewById(R.id.ts_details_apply_bt);
    }

    /**
     * Both the visibility and the text are checked, and the text is compared against the string
     * resource rather than a literal.
     */
    private static void assertMessage(ThemeMainActivity activity, int messageId) {
        TextView message = (TextView) activity.findViewById(R.id.theme_notification_msg);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(messageId), message.getText().toString());
    }

    @Test
    public void detailScreenShowsToolbarSizedPreviewsAndApplyButton() {
        ThemeMainActivity activity = start("current").get();
        assertTrue(activity.findViewById(R.id.themestore_toolbar).isShown());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ts_details_viewpager);
        // Three pages, one per preview image in the theme details.
        assertEquals(3, pager.getAdapter().getCount());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.ts_details_viewpager_item_paddingright);
        // Expected height is (screen width − right padding) × 1.73, truncated; for example, width
        // 320 and padding 16 give 304 × 1.73 = 525.92, which becomes 525.
        assertEquals((int) ((width - padding) * 1.73), pager.getLayoutParams().height);
        assertTrue(button(activity).isShown());
    }

    @Test
    public void buttonShowsTheLauncherStatus() {
        ActivityController<ThemeMainActivity> controller = start("current");
        assertEquals("Apply", button(controller.get()).getText().toString());
        // No idle follows, so the stub's queued completion has not run and the launcher still
        // reports the theme as applying.
        button(controller.get()).performClick();
        // The launcher is still applying when the screen comes back to the front.
        controller.pause().resume();
        // The button is re-read after resume, which is why it shows the launcher's in-progress
        // status.
        assertEquals("Applying", button(controller.get()).getText().toString());
    }

    @Test
    public void applySendsThisThemeAndEndsApplied() {
        ThemeMainActivity activity = start("current").get();
        button(activity).performClick();
        // Idling runs the stub's queued task, which records the theme and fires the callback that
        // turns the button to "Applied".
        idle();
        ThemeInfo applied = mLauncher.getAppliedTheme();
        assertEquals("com.rallenex.theme", applied.getPackage());
        assertEquals(1, applied.getVersionCode());
        // 101 is the id from the theme details; the model test checks the same value.
        assertEquals(101, applied.getId());
        assertEquals("Applied", button(activity).getText().toString());
    }

    @Test
    public void missingLauncherOffersInstallFromTheStore() {
        ThemeMainActivity activity = start("none").get();
        assertEquals("Install", button(activity).getText().toString());
        assertMessage(activity, R.string.theme_launcher_install_msg);
        button(activity).performClick();
        // Robolectric records started intents instead of launching them; this reads the first
        // recorded one.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(Constants.PS_URI_LAUNCHER), store.getData());
    }

    @Test
    public void launcherWithoutServiceOffersUpdateAndFallsBackToWebListing() {
        ThemeMainActivity activity = start("old").get();
        assertEquals("Update", button(activity).getText().toString());
        assertMessage(activity, R.string.theme_launcher_update_msg);
        // Only a browser is installed: market: links fail to start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PS_WEB_URL));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        button(activity).performClick();
        // The test expects the web listing to be the next recorded start.
        assertEquals(Constants.PS_WEB_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fullScreenPreviewOpensOnTappedPageAndBackRestoresDetail() {
        ThemeMainActivity activity = start("current").get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.ts_details_viewpager);
        ThemeStoreImagePagerAdapter adapter = (ThemeStoreImagePagerAdapter) pager.getAdapter();
        // The pager only keeps pages near the current item, and child order need not follow
        // position, so the page is found by drawable identity.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i)).getDrawable() == adapter.mDrawableList.get(1)) {
                pager.getChildAt(i).performClick();
            }
        }
        idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(Constants.THEME_FULL_SCREEN_IMAGE);
        ViewPager fullScreen = (ViewPager) fragment.getView().findViewById(R.id.full_screen_view_pager);
        // The tapped index, 1, reaches the full-screen pager through the fragment arguments.
        assertEquals(1, fullScreen.getCurrentItem());
        assertLitDot(fragment, 1);
        // The app bar is collapsed to height 0 while the full-screen preview is shown.
        assertEquals(0, activity.mAppBarLayout.getLayoutParams().height);

        // No idle follows, so the dots must update as soon as the page changes.
        fullScreen.setCurrentItem(2);
        assertLitDot(fragment, 2);

        fragment.getView().findViewById(R.id.themestore_fullscreen_back_iv).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(Constants.THEME_FULL_SCREEN_IMAGE));
        // The back icon removes only the fragment; the activity stays open.
        assertFalse(activity.isFinishing());
        int actionBarHeight = activity.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        // Leaving the preview restores the app bar to the default action bar height.
        assertEquals(actionBarHeight, activity.mAppBarLayout.getLayoutParams().height);
    }

    /**
     * Each dot is identified by the drawable resource it was created from, read through
     * Robolectric's drawable shadow. Only the dot at the given position may be the selected dot,
     * and there must be exactly three dots.
     */
    private static void assertLitDot(Fragment fragment, int position) {
        ViewGroup dots = (ViewGroup) fragment.getView().findViewById(R.id.viewPagerCountDots);
        assertEquals(3, dots.getChildCount());
        for (int i = 0; i < dots.getChildCount(); i++) {
            int drawable = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            assertEquals(i == position ? R.drawable.selected_item_dot : R.drawable.unselected_item_dot, drawable);
        }
    }

    @Test
    public void backFinishesAndRelaunchToFrontClosesNewInstance() {
        ThemeMainActivity activity = start("current").get();
        activity.onBackPressed();
        // Back on the detail screen finishes the activity.
        assertTrue(activity.isFinishing());
        Intent relaunch = new Intent(activity, ThemeMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A new instance started with FLAG_ACTIVITY_BROUGHT_TO_FRONT is expected to finish itself
        // during create.
        assertTrue(Robolectric.buildActivity(ThemeMainActivity.class, relaunch).create().get().isFinishing());
    }
}
