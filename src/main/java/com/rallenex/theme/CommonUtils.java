/*
 * Helpers for screen measurements and the app bar. They compute pixel heights for the action bar,
 * taken from the theme's actionBarSize attribute, and for the navigation and status bars, taken
 * from the platform's "android" dimen resources. A further helper re-expands an AppBarLayout that
 * sits inside a CoordinatorLayout. Both system-bar lookups go through getSystemDimension, which
 * falls back to 0 when the name is unknown.
 */
package com.rallenex.theme;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.TypedValue;

public class CommonUtils {

    /**
     * Expands the app bar again by flinging its behavior towards the top.
     */
    public static void resetAppBarPosition(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
        // The cast assumes the app bar is a direct child of a CoordinatorLayout; any other parent
        // throws ClassCastException.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
        // With no behavior attached, the call does nothing.
        if (behavior != null) {
            // The fling is sent with no target view and consumed set to false, using the
            // velocities kept in Constants.
            behavior.onNestedFling(coordinatorLayout, appBarLayout, null, Constants.NESTED_APPBAR_DEFAULT_VELOCITY_X, Constants.NESTED_APPBAR_DEFAULT_VELOCITY_Y, false);
        }
    }

    public static int getActionBarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves references, so typedValue.data holds the packed dimension itself
        // rather than a reference to it.
        context.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        // Scales by display density; for example, 56dp at density 2.0 gives 112 px.
        return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
    }

    /**
     * 0 where the system has no navigation bar dimension.
     */
    public static int getNavBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        int resourceId = context.getResources().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when no resource has that name, so that case yields 0 instead of
        // a lookup that would throw.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
