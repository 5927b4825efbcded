/*
 * Maps wheel index i to the number min + i, so the count and every item follow from the two bounds
 * alone; rows outside the range get blank text.
 */
package com.dalvevel.smart.utils.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

/**
 * Wheel items for the whole numbers from min to max, shown with at least two digits ("05").
 * The range never changes, so there is nothing to tell observers.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final Context context;
    private final int min;
    private final int max;

    public NumericWheelAdapter(Context context, int min, int max) {
        this.context = context;
        this.min = min;
        this.max = max;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getItemsCount() {
        // Both bounds are included: min 1 and max 12 give 12 items, min 0 and max 59 give 60.
        return max - min + 1;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // %02d pads to at least two digits but never cuts, so 5 shows as 05 and a four-digit year
        // stays whole.
        return textView(cachedView, String.format(Locale.US, "%02d", min + index));
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        return textView(cachedView, "");
    }

    private TextView textView(View cachedView, String text) {
        TextView view;
        // A recycled TextView keeps its gravity and size and only gets new text; anything else,
        // null included, is replaced by a fresh centred 18sp TextView.
        if (cachedView instanceof TextView) {
            view = (TextView) cachedView;
        } else {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(18);
        }
        view.setText(text);
        return view;
    }
}
