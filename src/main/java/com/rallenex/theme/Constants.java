/*
 * Shared constants for the theme screens: the bind action and launcher package for the theme
 * service, theme status codes, store links for the launcher, app-bar and pager sizing values, and
 * fragment tag and argument keys.
 */
package com.rallenex.theme;

public class Constants {
    public static final String THEME_HELPER_SERVICE = "ThemeHelperService";
    /**
     * Codes 1 to 3 are compared against what the service's getStatus returns; 4 and 5 are assigned
     * by the activity when binding fails.
     */
    public static final int STATUS_NOT_APPLIED = 1;
    public static final int STATUS_APPLYING = 2;
    public static final int STATUS_APPLIED = 3;
    public static final int STATUS_INCOMPATIBLE_LAUNCHER = 4;
    public static final int STATUS_LAUNCHER_NOT_FOUND = 5;
    public static final String PKG_STEROID_LAUNCHER = "com.steroid.launcher";
    public static final String PS_WEB_URL = "https://play.google.com/store/apps/details?id=" + PKG_STEROID_LAUNCHER;
    public static final String PS_URI_LAUNCHER = "market://details?id=" + PKG_STEROID_LAUNCHER;
    public static final int ACTIONBAR_HEIGHT_ZERO = 0;
    public static final int NESTED_APPBAR_DEFAULT_VELOCITY_X = 0;
    public static final int NESTED_APPBAR_DEFAULT_VELOCITY_Y = -1000;
    /**
     * Height-to-width ratio of the pager: the activity multiplies width by it and the full-screen
     * fragment divides height by it.
     */
    public static final double VIEWPAGER_ASPECT_RATIO = 1.73;
    public static final String THEME_FULL_SCREEN_IMAGE = "theme_detail_full_screen";
    public static final String THEME_POSITION = "position";
}
