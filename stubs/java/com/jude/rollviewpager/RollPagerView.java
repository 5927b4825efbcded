// Stand-in for RollPagerView of RollViewPager (com.jude.rollviewpager).
// Working replacement: a support ViewPager with a hint view over its bottom edge and optional autoplay.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class RollPagerView extends FrameLayout {

    private final ViewPager viewPager;
    private HintView hintView;
    private int playDelay;
    private final int[] hintPadding = new int[4];

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, playDelay);
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(position);
                }
            }
        });
    }

    /** Time between automatic page changes in ms; 0 turns autoplay off. */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        removeCallbacks(next);
        if (playDelay > 0 && isAttachedToWindow()) {
            postDelayed(next, playDelay);
        }
    }

    /**
     * Accepted for the caller; the support ViewPager chooses its own page animation time,
     * so the value is not used.
     */
    public void setAnimationDurtion(int duration) {
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (hintView != null) {
            hintView.initView(adapter.getCount());
            hintView.setCurrent(viewPager.getCurrentItem());
        }
    }

    /** Padding around the hint view's dots. */
    public void setHintPadding(int left, int top, int right, int bottom) {
        hintPadding[0] = left;
        hintPadding[1] = top;
        hintPadding[2] = right;
        hintPadding[3] = bottom;
        if (hintView != null) {
            ((View) hintView).setPadding(left, top, right, bottom);
        }
    }

    /** Replaces the hint shown at the bottom; the hint must be a View. */
    public void setHintView(HintView hint) {
        if (hintView != null) {
            removeView((View) hintView);
        }
        hintView = hint;
        View view = (View) hint;
        view.setPadding(hintPadding[0], hintPadding[1], hintPadding[2], hintPadding[3]);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (viewPager.getAdapter() != null) {
            hint.initView(viewPager.getAdapter().getCount());
            hint.setCurrent(viewPager.getCurrentItem());
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setPlayDelay(playDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
