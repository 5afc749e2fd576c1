/*
 * Bottom-sheet dialog like TimePickerDialog, with seconds added. Because android.widget.TimePicker
 * isn't imported, it drives the TimePicker type in this package through setCurrentHour,
 * setCurrentMinute and setCurrentSecond. The constructor inflates the with-seconds layout and
 * seeds hour, minute, second and the 24-hour mode. Confirm dismisses the sheet and then hands all
 * three values to the optional listener; Cancel only dismisses. Save and restore add hour, minute,
 * second and mode keys to the dialog's Bundle.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.aldevia.trailcamgo.R;

public class TimePickerDialogWidthSec extends BottomSheetDialog {

    public interface OnTimeSetListener {
        /**
         * The view argument is this package's TimePicker, not the platform class.
         */
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int second);
    }

    /**
     * Buttons are told apart by identity with the two TextViews; a click on any other view does
     * nothing.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mTvCancel) {
                TimePickerDialogWidthSec.this.dismiss();
            } else if (v == mTvConfirm) {
                TimePickerDialogWidthSec.this.dismiss();
                if (mOnTimeSetListener != null) {
                    // Dismisses first, then reads all three values from the picker at the moment
                    // of the click.
                    mOnTimeSetListener.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), mTimePicker.getCurrentSeconds());
                }
            }
        }
    };

    private static final String HOUR = "hour";
    private static final String MINUTE = "minute";
    private static final String SECOND = "second";
    private static final String IS_24_HOUR = "is24hour";

    private final TimePicker mTimePicker;

    private final OnTimeSetListener mOnTimeSetListener;

    private TextView mTvCancel;
    private TextView mTvConfirm;

    public TimePickerDialogWidthSec(Context context, OnTimeSetListener listener,
                            int hourOfDay, int minute, int second, boolean is24HourView) {
        super(context);

        this.mOnTimeSetListener = listener;

        View root = LayoutInflater.from(context).inflate(R.layout.lay_time_picker_dialog_with_sec, null);
        setContentView(root);

        // The layout view with this id must be this package's TimePicker type, or the assignment
        // fails with a ClassCastException.
        mTimePicker = root.findViewById(R.id.tp_time_picker_dialog_time_picker);
        mTvCancel = root.findViewById(R.id.tv_time_picker_cancel);
        mTvConfirm = root.findViewById(R.id.tv_time_picker_confirm);

        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(minute);
        mTimePicker.setCurrentSecond(second);
        mTimePicker.setIs24HourView(is24HourView);

        mTvCancel.setOnClickListener(mOnClickListener);
        mTvConfirm.setOnClickListener(mOnClickListener);
    }

    /**
     * Sets all three fields but leaves the display mode and the listener untouched.
     */
    public void updateTime(int hourOfDay, int minuteOfHour, int second) {
        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(minuteOfHour);
        mTimePicker.setCurrentSecond(second);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(HOUR, mTimePicker.getCurrentHour());
        state.putInt(MINUTE, mTimePicker.getCurrentMinute());
        state.putInt(SECOND, mTimePicker.getCurrentSeconds());
        state.putBoolean(IS_24_HOUR, mTimePicker.is24HourView());
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys read as 0, so a Bundle without them restores 00:00:00.
        int hour = savedInstanceState.getInt(HOUR);
        int minute = savedInstanceState.getInt(MINUTE);
        int second = savedInstanceState.getInt(SECOND);
        // The saved mode is applied before the time values are written back.
        mTimePicker.setIs24HourView(savedInstanceState.getBoolean(IS_24_HOUR));
        mTimePicker.setCurrentHour(hour);
        mTimePicker.setCurrentMinute(minute);
        mTimePicker.setCurrentSecond(second);
    }
}
