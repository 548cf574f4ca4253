package com.rallenex.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.steroid.launcher.ThemeHelperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user does, with the launcher stood in as -Dlauncher says: current (the
 * default), old (installed without the service) or none. Run by the README, skipped by plain test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class RunThemeApp {

    static ThemeHelperService installLauncher(String launcher) {
        Application application = RuntimeEnvironment.getApplication();
        if (!launcher.equals("none")) {
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = Constants.PKG_STEROID_LAUNCHER;
            shadowOf(application.getPackageManager()).installPackage(packageInfo);
        }
        if (!launcher.equals("current")) {
            // Android binds no service of a missing launcher, nor one that lacks it.
            shadowOf(application).declareActionUnbindable(Constants.THEME_HELPER_SERVICE);
            return null;
        }
        ThemeHelperService service = Robolectric.setupService(ThemeHelperService.class);
        Intent intent = new Intent(Constants.THEME_HELPER_SERVICE).setPackage(Constants.PKG_STEROID_LAUNCHER);
        ComponentName component = new ComponentName(Constants.PKG_STEROID_LAUNCHER, ThemeHelperService.class.getName());
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
        return service;
    }

    @Test
    public void run() {
        installLauncher(System.getProperty("launcher", "current"));
        ThemeMainActivity activity = Robolectric.buildActivity(ThemeMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("button: " + ((Button) activity.findViewById(R.id.ts_details_apply_bt)).getText());
        System.out.println("message: " + ((TextView) activity.findViewById(R.id.theme_notification_msg)).getText());
    }
}
