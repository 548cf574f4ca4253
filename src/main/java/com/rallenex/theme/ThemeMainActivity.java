/*
 * Theme detail screen: it shows the bundled preview images in a pager and drives one button. The
 * button applies this app's theme through a service in the launcher package, or sends the user to
 * the store when that service cannot be bound. The service is bound in onCreate and again from
 * onResume while not connected. Each status read goes through updateThemeStatus, which asks the
 * service or checks whether the launcher is installed, and then updateBtn restyles the button.
 * Apply results come back on binder threads and are posted to the main looper. The full-screen
 * preview fragment collapses the app bar through showActionBar.
 */
package com.rallenex.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallenex.themestore.service.helper.IThemeApplyHelper;
import com.rallenex.themestore.service.helper.IThemeCallback;
import com.rallenex.themestore.service.model.ThemeDetailContent;
import com.rallenex.themestore.service.model.ThemeInfo;

import java.util.List;

public class ThemeMainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Service intent named by the THEME_HELPER_SERVICE action; onCreate pins it to the launcher
     * package before binding, because bindService rejects implicit service intents on current
     * platform releases.
     */
    private final Intent mThemeServiceIntent = new Intent(Constants.THEME_HELPER_SERVICE);
    private ThemeHelper mThemeHelper;
    private Button mBtnApply;
    private IThemeApplyHelper mThemeApplyHelper;
    /**
     * Connected tracks a live binder; bound records that bindService accepted the request, which
     * decides whether onDestroy unbinds.
     */
    private boolean mIsServiceConnected;
    private boolean mIsServiceBound;
    /**
     * On connect the launcher counts as supported and the status is read at once; on disconnect
     * the helper is dropped, so apply clicks do nothing until the service connects again.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIsServiceConnected = true;
            mLauncherSupported = true;
            mThemeApplyHelper = IThemeApplyHelper.Stub.asInterface(service);
            updateThemeStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIsServiceConnected = false;
            mThemeApplyHelper = null;
        }
    };
    /**
     * False when binding was refused or threw; updateThemeStatus then chooses between incompatible
     * and not found by checking whether the launcher is installed.
     */
    private boolean mLauncherSupported;
    /**
     * Last status read; 0 means no status could be read, which updateBtn ignores.
     */
    private int mStatus;
    private Handler mMainThreadHandler;
    /**
     * Theme callbacks arrive on a binder thread, so the status read and button update are posted
     * to the main looper.
     */
    private Runnable mPostThemeApplyRunnable = new Runnable() {
        @Override
        public void run() {
            updateThemeStatus();
        }
    };
    /**
     * Set once the views exist in onCreate; until then updateThemeStatus does nothing, so the bind
     * attempt made earlier in onCreate cannot touch null views.
     */
    private boolean mUIRendered;
    private TextView mNotificationMsgTextView;
    private ProgressBar mProgressBar;
    public CoordinatorLayout mCoordinatorLayout;
    public AppBarLayout mAppBarLayout;
    private ThemeStoreImagePagerAdapter mThemeStoreImagePagerAdapter;
    private ViewPager mViewPager;

    /**
     * bindService returning false or throwing marks the launcher unsupported and shows the install
     * or update state. A true result records the binding, and the status arrives later through
     * onServiceConnected.
     */
    private void connectService() {
        try {
            if (bindService(mThemeServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
                mIsServiceBound = true;
            } else {
                mLauncherSupported = false;
                updateThemeStatus();
            }
        } catch (Exception e) {
            mLauncherSupported = false;
            updateThemeStatus();
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes this instance at once;
        // finishing inside onCreate skips onStart and onResume, so the views and adapter that were
        // never built are not used.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.main_activity);
            mThemeServiceIntent.setPackage(Constants.PKG_STEROID_LAUNCHER);
            // Called before mUIRendered is set, so a failed bind here changes only the flags; the
            // button is drawn when onResume calls connectService again.
            connectService();
            mMainThreadHandler = new Handler(Looper.getMainLooper());
            mThemeHelper = new ThemeHelper(this);
            initToolBar();
            initViews();
            mUIRendered = true;
            // The adapter is built here but attached in onStart through initViewPager.
            List<Drawable> drawableList = mThemeHelper.getPreviewList();
            mThemeStoreImagePagerAdapter = new ThemeStoreImagePagerAdapter(this, drawableList);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initViewPager();
    }

    /**
     * Runs on every start and after a back-stack pop. Right padding with clipToPadding off lets
     * the next page show beside the current one. Height is 1.73 times the width left after
     * padding: 1080 px width and 120 px padding give (int)(960 * 1.73) = 1660 px.
     */
    private void initViewPager() {
        mViewPager.setAdapter(mThemeStoreImagePagerAdapter);
        mViewPager.setClipToPadding(false);
        int padding = getResources().getDimensionPixelOffset(R.dimen.ts_details_viewpager_item_paddingright);
        mViewPager.setPadding(0, 0, padding, 0);
        mViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ts_details_viewpager_pagemargin));
        int viewPagerWidth = getWidth() - padding;
        mViewPager.getLayoutParams().height = (int) (viewPagerWidth * Constants.VIEWPAGER_ASPECT_RATIO);
        mViewPager.requestLayout();
    }

    private int getWidth() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // getMetrics writes the default display's values into the metrics object returned by
        // getResources before the width is read.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume either retries the bind or, when connected, refreshes the status, so changes
        // made in the launcher while away show up on return.
        if (!mIsServiceConnected) {
            connectService();
        } else {
            updateThemeStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unbinds whenever a bind was accepted, whether or not the connection is live.
            if (mIsServiceBound) {
                unbindService(mServiceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // With an incompatible or missing launcher, opens the launcher's store page through
            // the market scheme and falls back to the web page when no app handles that URI. Any
            // other status, including 0, tries to apply.
            if (mStatus == Constants.STATUS_INCOMPATIBLE_LAUNCHER || mStatus == Constants.STATUS_LAUNCHER_NOT_FOUND) {
                try {
                    Intent gpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PS_URI_LAUNCHER));
                    gpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(gpIntent);
                } catch (Exception e) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PS_WEB_URL));
                    startActivity(browserIntent);
                }
            } else {
                // Builds the ThemeInfo from this package's name, its installed version code and
                // the bundled theme details; nothing happens while the service is not connected.
                if (mThemeApplyHelper != null) {
                    ThemeInfo themeInfo = new ThemeInfo();
                    themeInfo.setPackage(getPackageName());
                    themeInfo.setVersionCode(mThemeHelper.getVersionCode(getPackageName()));
                    ThemeDetailContent themeDetailContent = mThemeHelper.getThemeDetails();
                    themeInfo.setDetailContent(themeDetailContent);
                    themeInfo.setLocalTheme(true);
                    themeInfo.setId(themeDetailContent.getId());
                    mProgressBar.setVisibility(View.VISIBLE);
                    // Success and failure both read the status from the launcher again and refresh
                    // the button on the main thread.
                    mThemeApplyHelper.apply(themeInfo, new IThemeCallback.Stub() {
                        @Override
                        public void onThemeApplied(String packageName) throws RemoteException {
                            mMainThreadHandler.post(mPostThemeApplyRunnable);
                        }

                        @Override
                        public void onThemeApplyFailed(String packageName) throws RemoteException {
                            mMainThreadHandler.post(mPostThemeApplyRunnable);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the status to 0 before each read, so a null helper or a failed remote call leaves 0
     * and updateBtn keeps the previous button state. With a bound launcher the service supplies
     * the status. Otherwise an installed launcher maps to STATUS_INCOMPATIBLE_LAUNCHER, because
     * its service could not be bound, and a missing one maps to STATUS_LAUNCHER_NOT_FOUND.
     */
    private void updateThemeStatus() {
        if (mUIRendered) {
            mStatus = 0;
            if (mLauncherSupported) {
                try {
                    if (mThemeApplyHelper != null) {
                        mStatus = mThemeApplyHelper.getStatus(getPackageName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mStatus == Constants.STATUS_APPLYING) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (mThemeHelper.isLauncherExists()) {
                    mStatus = Constants.STATUS_INCOMPATIBLE_LAUNCHER;
                } else {
                    mStatus = Constants.STATUS_LAUNCHER_NOT_FOUND;
                }
            }
            updateBtn();
        }
    }

    /**
     * Maps each status to clickability, label, colors and notification text. APPLYING and APPLIED
     * disable the button, the two launcher states show a message, and unlisted values such as 0
     * change nothing.
     */
    private void updateBtn() {
        switch (mStatus) {
            case Constants.STATUS_NOT_APPLIED:
                mProgressBar.setVisibility(View.GONE);
                mBtnApply.setClickable(true);
                mBtnApply.setText(getString(R.string.theme_apply));
                mBtnApply.setTextColor(getResources().getColor(R.color.white));
                mBtnApply.setBackground(getResources().getDrawable(R.drawable.theme_apply_button_selector));
                mNotificationMsgTextView.setVisibility(View.GONE);
                break;
            case Constants.STATUS_APPLYING:
                mProgressBar.setVisibility(View.VISIBLE);
                mBtnApply.setClickable(false);
                mBtnApply.setText(getString(R.string.theme_applying));
                mBtnApply.setTextColor(getResources().getColor(R.color.white));
                mBtnApply.setBackground(getResources().getDrawable(R.drawable.theme_apply_button_selector));
                mNotificationMsgTextView.setVisibility(View.GONE);
                break;
            case Constants.STATUS_APPLIED:
                mProgressBar.setVisibility(View.GONE);
                mBtnApply.setClickable(false);
                mBtnApply.setText(getString(R.string.theme_applied));
                mBtnApply.setTextColor(getResources().getColor(R.color.theme_applied_text_color));
                mBtnApply.setBackground(getResources().getDrawable(R.drawable.theme_applied_button));
                mNotificationMsgTextView.setVisibility(View.GONE);
                break;
            case Constants.STATUS_INCOMPATIBLE_LAUNCHER:
                mProgressBar.setVisibility(View.GONE);
                mBtnApply.setClickable(true);
                mBtnApply.setText(getString(R.string.theme_launcher_update));
                mBtnApply.setTextColor(getResources().getColor(R.color.white));
                mBtnApply.setBackground(getResources().getDrawable(R.drawable.theme_apply_button_selector));
                mNotificationMsgTextView.setVisibility(View.VISIBLE);
                mNotificationMsgTextView.setText(getString(R.string.theme_launcher_update_msg));
                break;
            case Constants.STATUS_LAUNCHER_NOT_FOUND:
                mProgressBar.setVisibility(View.GONE);
                mBtnApply.setClickable(true);
                mBtnApply.setText(getString(R.string.theme_launcher_install));
                mBtnApply.setTextColor(getResources().getColor(R.color.white));
                mBtnApply.setBackground(getResources().getDrawable(R.drawable.theme_apply_button_selector));
                mNotificationMsgTextView.setVisibility(View.VISIBLE);
                mNotificationMsgTextView.setText(getString(R.string.theme_launcher_install_msg));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With a fragment on the back stack, pops it and reruns initViewPager to reattach the
        // adapter and size the pager again; otherwise the activity closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            initViewPager();
        } else {
            finish();
        }
    }

    /**
     * Resets the app bar position, replaces the container content with the fragment and puts the
     * transaction on the back stack under the tag, so onBackPressed can pop it. Both branches
     * commit allowing state loss; when the activity is finishing or destroyed, commit exceptions
     * are swallowed.
     */
    public void inflateFragment(int layoutId, Fragment fragment, String tag) {
        CommonUtils.resetAppBarPosition(mCoordinatorLayout, mAppBarLayout);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(layoutId, fragment, tag);
        transaction.addToBackStack(tag);
        if (isFinishing() || isDestroyed()) {
            try {
                transaction.commitAllowingStateLoss();
            } catch (Exception ex) {
            }
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.themestore_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The toolbar shows no up arrow and an empty title.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setTitle("");
        }
    }

    private void initViews() {
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.theme_store_coordinatorlayout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.themestore_appbar);
        mViewPager = (ViewPager) findViewById(R.id.ts_details_viewpager);
        mBtnApply = (Button) findViewById(R.id.ts_details_apply_bt);
        mBtnApply.setOnClickListener(this);
        mNotificationMsgTextView = (TextView) findViewById(R.id.theme_notification_msg);
        mProgressBar = (ProgressBar) findViewById(R.id.ts_details_progress_bar);
    }

    /**
     * The full-screen fragment calls this with false on start and true on stop. False collapses
     * the app bar to zero height, and true restores the action bar height; the primary color is
     * applied again either way.
     */
    public void showActionBar(boolean show) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        if (show) {
            layoutParams.height = CommonUtils.getActionBarHeight(this);
        } else {
            layoutParams.height = Constants.ACTIONBAR_HEIGHT_ZERO;
        }
        mAppBarLayout.setBackgroundColor(getResources().getColor(R.color.themestore_colorPrimary));
        mAppBarLayout.setLayoutParams(layoutParams);
    }

    public int getFrameLayoutId() {
        return R.id.fragment_theme_framelayout;
    }
}
