/*
 * Reads theme data bundled in the app's assets and queries the package manager. getThemeDetails
 * parses the theme_info.json asset with Gson into the detail model, and getPreviewList decodes the
 * numbered preview images. The package methods report whether the launcher is installed and what a
 * package's version code is. Failures are printed and turned into null, a shorter list, 0 or false
 * rather than thrown.
 */
package com.rallenex.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;
import com.rallenex.themestore.service.model.ThemeDetailContent;
import com.rallenex.themestore.service.model.ThemeDetailItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class ThemeHelper {
    private static final String INFO_FILE = "theme_info";
    private static final int NO_OF_PREVIEW = 3;
    private static final String THEME_PREVIEW_PREFIX = "theme_preview_";
    private static final String THEME_PREVIEW_SUFFIX = ".jpg";
    private static final String JSON = "json";
    private final Context mContext;

    public ThemeHelper(Context context) {
        mContext = context;
    }

    /**
     * Returns the content inside the parsed item, or null when the asset cannot be opened or
     * parsed, or when the item or its content is null.
     */
    final ThemeDetailContent getThemeDetails() {
        InputStream inputStream;
        try {
            inputStream = mContext.getResources().getAssets().open(INFO_FILE + "." + JSON);
            String jsonString = loadJsonStringFromInputStream(inputStream);
            ThemeDetailItem themeDetails = new Gson().fromJson(jsonString, ThemeDetailItem.class);
            if (themeDetails != null) {
                ThemeDetailContent themeDetailContent = themeDetails.getThemeDetailContent();
                if (themeDetailContent != null) {
                    return themeDetailContent;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sizes the buffer from available() and reads it in one call, decoding with the platform
     * default charset; a null stream or an IOException yields an empty string.
     */
    private String loadJsonStringFromInputStream(InputStream inputStream) {
        if (inputStream != null) {
            int size;
            try {
                size = inputStream.available();
                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();
                return new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    List<Drawable> getPreviewList() {
        List<Drawable> previewDrawableList = new ArrayList<>();

        // Loads theme_preview_1.jpg to theme_preview_3.jpg in order and stops at the first one
        // that fails, so the list holds the leading previews that loaded, from none to three.
        for (int i = 1; i <= NO_OF_PREVIEW; i++) {
            try {
                InputStream previewStream = mContext.getResources().getAssets().open(THEME_PREVIEW_PREFIX + i + THEME_PREVIEW_SUFFIX);
                previewDrawableList.add(Drawable.createFromStream(previewStream, null));
                previewStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        return previewDrawableList;
    }

    /**
     * Returns 0 when the package is not installed.
     */
    int getVersionCode(String packageName) {
        int versionCode = 0;

        try {
            versionCode = mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * True when the package manager knows the launcher package; any exception, including not
     * found, gives false.
     */
    boolean isLauncherExists() {
        boolean isExists = false;
        try {
            mContext.getPackageManager().getPackageInfo(Constants.PKG_STEROID_LAUNCHER, 0);
            isExists = true;
        } catch (Exception ignored) {
        }
        return isExists;
    }
}
