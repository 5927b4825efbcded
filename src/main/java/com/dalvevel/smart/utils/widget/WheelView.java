package com.dalvevel.smart.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.dalvevel.smart.utils.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of items from a {@link WheelViewAdapter}: the current item in the middle row, with
 * the two items before and after it above and below, dimmed. Dragging up or down moves the current
 * item one step per row height; tapping a row makes its item current. Every change of the current
 * item is reported to the registered {@link OnWheelChangedListener}s.
 */
public class WheelView extends LinearLayout {

    private static final int SIDE_ROWS = 2;

    private final int rowHeight;
    private final int touchSlop;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private WheelViewAdapter adapter;
    private int currentItem;
    private float downY;
    private float lastY;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rowHeight = (int) (36 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Shows the adapter's items; a current item past the new last item becomes the last item. */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        adapter = viewAdapter;
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes index current (kept within the adapter's items) and notifies the listeners. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int item = Math.max(0, Math.min(count - 1, index));
        if (count == 0 || item == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = item;
        showItems();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, item);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void showItems() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = currentItem - SIDE_ROWS; i <= currentItem + SIDE_ROWS; i++) {
            View row = i >= 0 && i < adapter.getItemsCount()
                    ? adapter.getItem(i, null, this) : adapter.getEmptyItem(null, this);
            if (row == null) {
                row = new View(getContext());
            }
            row.setAlpha(i == currentItem ? 1f : 0.35f);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                moved = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                while (event.getY() - lastY >= rowHeight) {
                    setCurrentItem(currentItem - 1);
                    lastY += rowHeight;
                }
                while (lastY - event.getY() >= rowHeight) {
                    setCurrentItem(currentItem + 1);
                    lastY -= rowHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    setCurrentItem(currentItem - SIDE_ROWS + (int) (event.getY() / rowHeight));
                }
                return true;
            default:
                return true;
        }
    }
}
