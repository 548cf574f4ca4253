/*
 * Stand-in for the launcher app (com.steroid.launcher), which cannot be had here: its
 * ThemeHelperService, which keeps the launcher's applied theme. Compiled for tests only.
 */
package com.steroid.launcher;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.rallenex.theme.Constants;
import com.rallenex.themestore.service.helper.IThemeApplyHelper;
import com.rallenex.themestore.service.helper.IThemeCallback;
import com.rallenex.themestore.service.model.ThemeInfo;

public class ThemeHelperService extends Service {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ThemeInfo mAppliedTheme;
    private String mApplyingPackage;

    private final IThemeApplyHelper.Stub mBinder = new IThemeApplyHelper.Stub() {
        @Override
        public int getStatus(String packageName) {
            if (packageName.equals(mApplyingPackage)) {
                return Constants.STATUS_APPLYING;
            }
            if (mAppliedTheme != null && packageName.equals(mAppliedTheme.getPackage())) {
                return Constants.STATUS_APPLIED;
            }
            return Constants.STATUS_NOT_APPLIED;
        }

        @Override
        public void apply(final ThemeInfo themeInfo, final IThemeCallback callback) {
            mApplyingPackage = themeInfo.getPackage();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mApplyingPackage = null;
                    mAppliedTheme = themeInfo;
                    try {
                        callback.onThemeApplied(themeInfo.getPackage());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public ThemeInfo getAppliedTheme() {
        return mAppliedTheme;
    }
}
