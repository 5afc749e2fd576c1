/*
 * Holds the chosen hour in one field as 0-23, while the minute and second are read straight from
 * their wheels. The hour wheel's listener and the AM/PM button both change that field.
 * updateHourPicker then pushes it back onto the wheel, using the range for the current mode, and
 * shows or hides the button. Switching modes therefore keeps the same hour of the day.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.aldevia.trailcamgo.R;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Time picker with hour, minute and second wheels (layout time_picker_widget). In 12-hour mode the
 * hour wheel shows 1-12 and the AM/PM button toggles the half of the day; the getters always
 * report the hour as 0-23.
 */
public class TimePicker extends FrameLayout {

    private final NumberPicker mHourPicker;

    private final NumberPicker mMinutePicker;

    private final NumberPicker mSecondPicker;

    private final Button mAmPmButton;

    private final String[] mAmPmStrings;

    /**
     * The hour's only store: the hour wheel shows a 12- or 24-hour reading of it and is never read
     * back.
     */
    private int mCurrentHour = 0;

    private boolean mIs24HourView = true;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.time_picker_widget, this, true);

        mHourPicker = findViewById(R.id.hour);
        mMinutePicker = findViewById(R.id.minute);
        mSecondPicker = findViewById(R.id.seconds);
        mAmPmButton = findViewById(R.id.amPm);
        // Index 0 holds the locale's AM text and index 1 its PM text.
        mAmPmStrings = new DateFormatSymbols(Locale.getDefault()).getAmPmStrings();

        // Pads to two digits, so 5 shows as "05".
        NumberPicker.Formatter twoDigitFormatter = value -> String.format(Locale.getDefault(), "%02d", value);

        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(59);
        mMinutePicker.setFormatter(twoDigitFormatter);

        mSecondPicker.setMinValue(0);
        mSecondPicker.setMaxValue(59);
        mSecondPicker.setFormatter(twoDigitFormatter);

        mHourPicker.setFormatter(twoDigitFormatter);
        // In 12-hour mode the half of the day is kept. With the hour at 15, turning the wheel to 4
        // gives 16, and turning it to 12 gives 12.
        mHourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mIs24HourView) {
                mCurrentHour = newVal;
            } else {
                // 12 on the wheel is hour 0 of the current half of the day.
                mCurrentHour = (newVal % 12) + (mCurrentHour >= 12 ? 12 : 0);
            }
        });

        mAmPmButton.setOnClickListener(v -> {
            // Flips the half of the day, so 9 becomes 21 and 21 becomes 9. The wheel's 1-12
            // reading stays the same.
            mCurrentHour = (mCurrentHour + 12) % 24;
            updateAmPmButton();
        });

        // Sets the 0-23 range and hides the button, since the picker starts in 24-hour mode.
        updateHourPicker();
    }

    public int getCurrentHour() {
        return mCurrentHour;
    }

    /**
     * Values outside 0-23 are clamped.
     */
    public void setCurrentHour(int hour) {
        // Clamps, so 30 becomes 23 and -1 becomes 0.
        mCurrentHour = Math.max(0, Math.min(hour, 23));
        updateHourPicker();
    }

    public int getCurrentMinute() {
        return mMinutePicker.getValue();
    }

    public void setCurrentMinute(int minute) {
        mMinutePicker.setValue(Math.max(0, Math.min(minute, 59)));
    }

    public int getCurrentSeconds() {
        return mSecondPicker.getValue();
    }

    public void setCurrentSecond(int second) {
        mSecondPicker.setValue(Math.max(0, Math.min(second, 59)));
    }

    public boolean is24HourView() {
        return mIs24HourView;
    }

    public void setIs24HourView(boolean is24HourView) {
        // Returns early so the wheel is not reset when the mode is unchanged.
        if (mIs24HourView == is24HourView) {
            return;
        }
        mIs24HourView = is24HourView;
        updateHourPicker();
    }

    private void updateHourPicker() {
        if (mIs24HourView) {
            // Sets the range before setValue so the value fits it.
            mHourPicker.setMinValue(0);
            mHourPicker.setMaxValue(23);
            mHourPicker.setValue(mCurrentHour);
            mAmPmButton.setVisibility(View.GONE);
        } else {
            mHourPicker.setMinValue(1);
            mHourPicker.setMaxValue(12);
            // Maps 0 to 12 and 13 to 1, so midnight and noon both show 12.
            int hour12 = mCurrentHour % 12;
            mHourPicker.setValue(hour12 == 0 ? 12 : hour12);
            mAmPmButton.setVisibility(View.VISIBLE);
            updateAmPmButton();
        }
    }

    private void updateAmPmButton() {
        mAmPmButton.setText(mCurrentHour < 12 ? mAmPmStrings[0] : mAmPmStrings[1]);
    }
}
