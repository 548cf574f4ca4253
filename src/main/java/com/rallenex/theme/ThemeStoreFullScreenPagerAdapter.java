/*
 * Feeds a ViewPager one ImageView for each drawable in a shared list. It builds each page when the
 * pager asks for it and removes the page when the pager drops it. The page view itself is the key
 * object handed back to the pager.
 */
package com.rallenex.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One full-size page per preview drawable.
 */
public class ThemeStoreFullScreenPagerAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * Protected so the subclass and the tests can reach the same list; the reference is stored as
     * given.
     */
    protected final List<Drawable> mDrawableList;

    public ThemeStoreFullScreenPagerAdapter(Context context, List<Drawable> drawableList) {
        mContext = context;
        mDrawableList = drawableList;
    }

    @Override
    public int getCount() {
        return mDrawableList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works as the test because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(mDrawableList.get(position));
        // The page must be added to the container before it is returned, or the pager shows
        // nothing for it.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because each key object is the ImageView made in instantiateItem.
        container.removeView((View) object);
    }
}
