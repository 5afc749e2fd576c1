/*
 * Bottom-sheet dialog wrapping an android.widget.TimePicker with Cancel and Confirm text buttons.
 * The constructor inflates the layout and seeds the picker's hour, minute and 12/24-hour mode.
 * Confirm dismisses the sheet, then passes the picker's current hour and minute to the optional
 * OnTimeSetListener; Cancel only dismisses. The picker's values and mode are added to the dialog's
 * saved state and read back on restore.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.aldevia.trailcamgo.R;

public class TimePickerDialog extends BottomSheetDialog {

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }

    /**
     * One listener serves both buttons and tells them apart by identity with the two TextViews;
     * clicks on any other view do nothing.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mTvCancel) {
                TimePickerDialog.this.dismiss();
            } else if (v == mTvConfirm) {
                TimePickerDialog.this.dismiss();
                if (mOnTimeSetListener != null) {
                    // Runs after dismiss; getHour reports 0–23 whatever the display mode.
                    mOnTimeSetListener.onTimeSet(mTimePicker, mTimePicker.getHour(), mTimePicker.getMinute());
                }
            }
        }
    };

    private static final String HOUR = "hour";
    private static final String MINUTE = "minute";
    private static final String IS_24_HOUR = "is24hour";

    private final TimePicker mTimePicker;

    private final OnTimeSetListener mOnTimeSetListener;

    private TextView mTvCancel;
    private TextView mTvConfirm;

    public TimePickerDialog(Context context, OnTimeSetListener listener,
                            int hourOfDay, int minute, boolean is24HourView) {
        super(context);

        this.mOnTimeSetListener = listener;

        View root = LayoutInflater.from(context).inflate(R.layout.lay_time_picker_dialog, null);
        setContentView(root);

        mTimePicker = root.findViewById(R.id.tp_time_picker_dialog_time_picker);
        mTvCancel = root.findViewById(R.id.tv_time_picker_cancel);
        mTvConfirm = root.findViewById(R.id.tv_time_picker_confirm);

        // setHour takes 0–23 even when the picker shows the 12-hour format.
        mTimePicker.setHour(hourOfDay);
        mTimePicker.setMinute(minute);
        mTimePicker.setIs24HourView(is24HourView);

        mTvCancel.setOnClickListener(mOnClickListener);
        mTvConfirm.setOnClickListener(mOnClickListener);
    }

    /**
     * Moves the picker without changing the 24-hour mode or calling the listener.
     */
    public void updateTime(int hourOfDay, int minuteOfHour) {
        mTimePicker.setHour(hourOfDay);
        mTimePicker.setMinute(minuteOfHour);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // The keys go into the superclass's Bundle so it still carries the dialog's own view
        // state.
        state.putInt(HOUR, mTimePicker.getHour());
        state.putInt(MINUTE, mTimePicker.getMinute());
        state.putBoolean(IS_24_HOUR, mTimePicker.is24HourView());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 for a missing key, so a Bundle without these entries resets the picker
        // to 00:00.
        int hour = savedInstanceState.getInt(HOUR);
        int minute = savedInstanceState.getInt(MINUTE);
        mTimePicker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR));
        mTimePicker.setHour(hour);
        mTimePicker.setMinute(minute);
    }
}
