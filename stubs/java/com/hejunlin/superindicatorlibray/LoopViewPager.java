// Stand-in for LoopViewPager of the SuperIndicator library (com.hejunlin.superindicatorlibray).
// Working replacement: a support ViewPager whose pages loop and can advance on their own.
package com.hejunlin.superindicatorlibray;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LoopViewPager extends ViewPager {

    private static final int LOOPS = 1000;
    private static final long ADVANCE_DELAY_MS = 3000;

    private PagerAdapter realAdapter;
    private boolean looping;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            postDelayed(this, ADVANCE_DELAY_MS);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the adapter's pages in an endless row, starting at its first page. */
    @Override
    public void setAdapter(PagerAdapter adapter) {
        realAdapter = adapter;
        LoopAdapter loopAdapter = new LoopAdapter(adapter);
        super.setAdapter(loopAdapter);
        setCurrentItem(loopAdapter.getCount() > 1 ? realCount() * LOOPS / 2 : 0, false);
    }

    /** Turns moving to the next page every few seconds on or off. */
    public void setLooperPic(boolean looperPic) {
        looping = looperPic;
        removeCallbacks(advance);
        if (looping && isAttachedToWindow()) {
            postDelayed(advance, ADVANCE_DELAY_MS);
        }
    }

    /** Number of pages of the adapter given to setAdapter. */
    int realCount() {
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    /** Page of the given adapter now shown. */
    int realItem() {
        int count = realCount();
        return count == 0 ? 0 : getCurrentItem() % count;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setLooperPic(looping);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    /** Repeats the real adapter's pages many times over; each position maps to position % count. */
    private static class LoopAdapter extends PagerAdapter {
        private final PagerAdapter real;

        LoopAdapter(PagerAdapter real) {
            this.real = real;
        }

        @Override
        public int getCount() {
            int count = real.getCount();
            return count > 1 ? count * LOOPS : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return real.instantiateItem(container, position % real.getCount());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            real.destroyItem(container, position % real.getCount(), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }
    }
}
