/*
 * Builds the whole dialog layout in code: a centred title, a row of five equal-width labelled
 * wheels, then two equal-width buttons. Each wheel's index is an offset from its minimum, so
 * values are rebuilt by adding the minimum back. The year and month wheels share one listener that
 * rebuilds the day wheel's range whenever either moves, and firstYear is reset on each show.
 */
package com.dalvevel.smart.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevel.smart.utils.widget.OnWheelChangedListener;
import com.dalvevel.smart.utils.widget.WheelView;
import com.dalvevel.smart.utils.widget.adapters.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog for picking a date and time on five wheels (year, month, day, hour, minute), starting
 * at the current time. 确定 hands the choice to the {@link DateChooseInterface} as
 * "yyyy-MM-dd HH:mm" and closes the dialog; 取消 just closes it. Years run from this year to ten
 * years ahead; the day wheel follows the chosen year and month.
 */
public class DateChooseWheelViewDialog {

    /**
     * Receives the chosen time; this dialog always passes false as longTimeChecked.
     */
    public interface DateChooseInterface {
        void getDateTime(String time, boolean longTimeChecked);
    }

    /**
     * Years after the current one on the year wheel, which therefore holds eleven entries, from
     * year Y to Y + 10.
     */
    private static final int YEARS = 10;

    private final Context context;
    private final DateChooseInterface dateChooseInterface;
    private String title = "";
    /**
     * Year at index 0 of the year wheel, read from the clock on each show and added back to the
     * wheel index to get the chosen year.
     */
    private int firstYear;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
        this.context = context;
        this.dateChooseInterface = dateChooseInterface;
    }

    public void setDateDialogTitle(String title) {
        this.title = title;
    }

    public void showDateChooseDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        Calendar now = Calendar.getInstance();
        firstYear = now.get(Calendar.YEAR);
        LinearLayout wheels = new LinearLayout(context);
        yearWheel = addWheel(wheels, "年", firstYear, firstYear + YEARS, firstYear);
        monthWheel = addWheel(wheels, "月", 1, 12, now.get(Calendar.MONTH) + 1);
        // daysInMonth() reads the year and month wheels, so both must exist before the day wheel
        // is built.
        dayWheel = addWheel(wheels, "日", 1, daysInMonth(), now.get(Calendar.DAY_OF_MONTH));
        hourWheel = addWheel(wheels, "时", 0, 23, now.get(Calendar.HOUR_OF_DAY));
        minuteWheel = addWheel(wheels, "分", 0, 59, now.get(Calendar.MINUTE));
        OnWheelChangedListener updateDays = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // setViewAdapter clamps the kept day index to the new range without notifying
                // listeners, so day 31 becomes 30 on a 30-day month (index 30 clamped to 29).
                dayWheel.setViewAdapter(new NumericWheelAdapter(context, 1, daysInMonth()));
            }
        };
        // Added only after the initial positioning, so setting the wheels to today does not
        // rebuild the day wheel.
        yearWheel.addChangingListener(updateDays);
        monthWheel.addChangingListener(updateDays);
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices map back to values: year index 1, month 0, day 4, hour 9, minute 5 gives
                // (firstYear + 1)-01-05 09:05; Locale.US keeps the digits ASCII.
                String time = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                        firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem() + 1,
                        dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(), minuteWheel.getCurrentItem());
                dateChooseInterface.getDateTime(time, false);
                dialog.dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog.setContentView(root);
        dialog.show();
    }

    /** Adds a labelled wheel of the numbers min..max to the row, with value current chosen. */
    private WheelView addWheel(LinearLayout row, String label, int min, int max, int current) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView labelView = new TextView(context);
        labelView.setText(label);
        labelView.setGravity(Gravity.CENTER);
        column.addView(labelView);
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(new NumericWheelAdapter(context, min, max));
        // Items are indexed from 0, so a value is stored as its offset from min, e.g. month 3 on
        // the 1..12 wheel is index 2.
        wheel.setCurrentItem(current - min);
        column.addView(wheel);
        row.addView(column, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Days in the month now chosen on the year and month wheels. */
    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months count from 0, so the month index is passed unchanged; clear() drops the
        // current time, and day 1 keeps the date valid, e.g. February of a leap year gives 29.
        calendar.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
