/*
 * Shows the theme preview drawables full screen in a pager with a row of dot indicators, opened at
 * the position passed in its arguments. The host must be ThemeMainActivity and must call
 * setDrawableList before the view is created, because initViews builds the adapter from that list.
 * While started it collapses the host's app bar through showActionBar and restores it on stop. The
 * back image hands control to the host's onBackPressed, which pops the back stack.
 */
package com.rallenex.theme;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class ThemeFullScreenImageFragment extends Fragment implements ViewPager.OnPageChangeListener {
    private static final String TAG = ThemeFullScreenImageFragment.class.getSimpleName();
    private ThemeMainActivity mParentActivity;
    private LinearLayout mPagerIndicator;
    private ImageView mBackImageView;
    private ViewPager mViewPager;
    private ThemeStoreFullScreenPagerAdapter mAdapter;
    private DisplayMetrics mDisplayMetrics;
    private List<Drawable> mDrawableList;
    /**
     * Page to open at; stays 0 when the arguments lack the position key.
     */
    private int mPosition;
    private ImageView[] mDots;
    /**
     * Number of dots built, read by onPageSelected to reset each of them.
     */
    private int dotsCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParentActivity = (ThemeMainActivity) getActivity();
        Bundle bundle = this.getArguments();
        if (bundle != null && bundle.containsKey(Constants.THEME_POSITION)) {
            mPosition = bundle.getInt(Constants.THEME_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_screen_preview, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity is fetched again because the fragment may have been detached since
        // onCreate; when it is null the app bar is left as it is.
        mParentActivity = (ThemeMainActivity) getActivity();
        if (mParentActivity != null) {
            mParentActivity.showActionBar(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mParentActivity = (ThemeMainActivity) getActivity();
        if (mParentActivity != null) {
            mParentActivity.showActionBar(true);
        }
    }

    private void initViews(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.full_screen_view_pager);
        mPagerIndicator = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
        mBackImageView = (ImageView) view.findViewById(R.id.themestore_fullscreen_back_iv);
        mAdapter = new ThemeStoreFullScreenPagerAdapter(getActivity(), mDrawableList);
        mDisplayMetrics = getResources().getDisplayMetrics();
        // getMetrics fills the metrics object returned by getResources with the default display's
        // values, so heightPixels below is the display height.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        int navBarHeight = CommonUtils.getNavBarHeight(mParentActivity);
        int viewpagerHeight = 0;
        // Height is the display height minus half the navigation bar, or minus the status bar when
        // there is no navigation bar; width follows the 1.73 ratio. Example: 1920 px with a 144 px
        // bar gives 1920 - 72 = 1848 px high and (int)(1848 / 1.73) = 1068 px wide.
        if (navBarHeight != 0) {
            viewpagerHeight = mDisplayMetrics.heightPixels - navBarHeight / 2;
        } else {
            viewpagerHeight = mDisplayMetrics.heightPixels - CommonUtils.getStatusBarHeight(mParentActivity);
        }
        mViewPager.getLayoutParams().height = viewpagerHeight;
        mViewPager.getLayoutParams().width = (int) (viewpagerHeight / Constants.VIEWPAGER_ASPECT_RATIO);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(mPosition);
        // The listener is added after setCurrentItem, so the initial position does not fire
        // onPageSelected; setUiPageViewController lights its dot.
        mViewPager.addOnPageChangeListener(this);
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeMainActivity activity = (ThemeMainActivity) getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        setUiPageViewController();
    }

    private void setUiPageViewController() {
        dotsCount = mAdapter.getCount();
        mDots = new ImageView[dotsCount];

        // One dot per adapter page, all unselected at first, with 4 px left and right margins; the
        // margins are raw pixels, not dp.
        for (int i = 0; i < dotsCount; i++) {
            mDots[i] = new ImageView(getActivity());
            mDots[i].setImageDrawable(getResources().getDrawable(R.drawable.unselected_item_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(4, 0, 4, 0);
            mPagerIndicator.addView(mDots[i], params);
        }
        // With an empty drawable list, mDots has no element mPosition. The exception is caught and
        // the indicator stays empty.
        try {
            mDots[mPosition].setImageDrawable(getResources().getDrawable(R.drawable.selected_item_dot));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Clears every dot and then marks the new page, so one dot is selected after each page
        // change.
        for (int i = 0; i < dotsCount; i++) {
            mDots[i].setImageDrawable(getResources().getDrawable(R.drawable.unselected_item_dot));
        }
        mDots[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_item_dot));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Must be called before onCreateView; the list is read when initViews builds the adapter.
     */
    public void setDrawableList(List<Drawable> drawableList) {
        mDrawableList = drawableList;
    }
}
