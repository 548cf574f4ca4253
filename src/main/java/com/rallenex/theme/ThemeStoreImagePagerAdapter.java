/*
 * Reuses the parent's ImageView pages and adds a click handler to each one. The handler builds a
 * ThemeFullScreenImageFragment, gives it the tapped index in its arguments and the same drawable
 * list, and asks the activity to show it in its frame layout.
 */
package com.rallenex.theme;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The detail screen's preview pages. Tapping a page opens the full-screen preview on that page.
 */
public class ThemeStoreImagePagerAdapter extends ThemeStoreFullScreenPagerAdapter {
    private final ThemeMainActivity mActivity;

    public ThemeStoreImagePagerAdapter(ThemeMainActivity activity, List<Drawable> drawableList) {
        super(activity, drawableList);
        mActivity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The cast relies on the parent returning the page view as its key object.
        View page = (View) super.instantiateItem(container, position);
        // A listener is set on every instantiation, so a page the pager recreates gets a fresh
        // one.
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeFullScreenImageFragment fragment = new ThemeFullScreenImageFragment();
                Bundle bundle = new Bundle();
                // position is final, so the listener captures this page's index; tapping the
                // second page passes 1.
                bundle.putInt(Constants.THEME_POSITION, position);
                fragment.setArguments(bundle);
                // The full-screen pager gets the same list object, so its page indexes match the
                // detail pages.
                fragment.setDrawableList(mDrawableList);
                // The tag is what findFragmentByTag later uses to find this fragment.
                mActivity.inflateFragment(mActivity.getFrameLayoutId(), fragment, Constants.THEME_FULL_SCREEN_IMAGE);
            }
        });
        return page;
    }
}
