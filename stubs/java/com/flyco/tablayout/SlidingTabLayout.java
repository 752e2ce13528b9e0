package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for FlycoTabLayout's sliding tab bar (the registry doesn't serve it): a row of equal
 * tabs, one per page of a ViewPager, titled with the adapter's page titles. The selected tab
 * follows the pager, and a click on a tab turns the pager to it. A tab can show a small red dot.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int UNSELECTED_COLOR = 0xAAFFFFFF;
    private static final int DOT_SIZE_DP = 8;

    private final LinearLayout mTabs;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the tabs from the pager's adapter (set it first) and follows the pager's page. */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    /** Selects the tab and turns the pager to its page. */
    public void setCurrentTab(int position) {
        select(position);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /** Shows the red dot on the tab. */
    public void showDot(int position) {
        View dot = dot(position);
        if (dot != null) {
            dot.setVisibility(VISIBLE);
        }
    }

    /** Hides the tab's dot. */
    public void hideMsg(int position) {
        View dot = dot(position);
        if (dot != null) {
            dot.setVisibility(GONE);
        }
    }

    /** Moves the tab's dot leftPadding dp right of the tab's centre and bottomPadding dp up. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        View dot = dot(position);
        if (dot != null) {
            float density = getResources().getDisplayMetrics().density;
            dot.setTranslationX(leftPadding * density);
            dot.setTranslationY(-bottomPadding * density);
        }
    }

    private void addTab(final int position, CharSequence title) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        tab.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int dotSize = (int) (DOT_SIZE_DP * getResources().getDisplayMetrics().density);
        View dot = new View(context);
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setBackground(red);
        dot.setVisibility(GONE);
        tab.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.CENTER));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(position);
            }
        });
        mTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            FrameLayout tab = (FrameLayout) mTabs.getChildAt(i);
            TextView title = (TextView) tab.getChildAt(0);
            tab.setSelected(i == position);
            title.setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }

    private View dot(int position) {
        if (position < 0 || position >= mTabs.getChildCount()) {
            return null;
        }
        return ((FrameLayout) mTabs.getChildAt(position)).getChildAt(1);
    }
}
