package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for Android-PickerView 3.x's date picker (the registry doesn't serve the library): one
 * NumberPicker wheel for each of year, month, day, hour, minute and second that setType shows,
 * each value with its unit. Submit hands the listener the date set with setDate (or now) with the
 * shown fields taken from the wheels and the finer hidden ones at their start (day 1, 0:00:00).
 * isCenterLabel is taken and not used: every value carries its unit.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final OnTimeSelectListener mListener;
    private final boolean[] mType;
    private final NumberPicker[] mWheel = new NumberPicker[FIELDS.length];
    private Calendar mDate = Calendar.getInstance();

    private TimePickerView(Builder builder) {
        super(builder.mOptions);
        mListener = builder.mListener;
        mType = builder.mType;
        int[] min = {builder.mStartYear, 1, 1, 0, 0, 0};
        int[] max = {builder.mEndYear, 12, 31, 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            if (mType[i]) {
                final String unit = UNITS[i];
                mWheel[i] = addWheel(min[i], max[i]);
                mWheel[i].setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + unit;
                    }
                });
            }
        }
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        for (int i = 0; i < 2; i++) {
            if (mWheel[i] != null) {
                mWheel[i].setOnValueChangedListener(monthChange);
            }
        }
        setDate(mDate);
    }

    /** Puts the shown wheels on the fields of date (a year outside the range goes to its nearest end). */
    public void setDate(Calendar date) {
        mDate = (Calendar) date.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheel[i] != null) {
                mWheel[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            }
        }
        fitDays();
    }

    /** Keeps the day wheel within the days of the chosen month. */
    private void fitDays() {
        if (mWheel[2] == null) {
            return;
        }
        Calendar month = (Calendar) mDate.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        if (mWheel[0] != null) {
            month.set(Calendar.YEAR, mWheel[0].getValue());
        }
        if (mWheel[1] != null) {
            month.set(Calendar.MONTH, mWheel[1].getValue() - 1);
        }
        mWheel[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    void onSubmit(View v) {
        Calendar date = (Calendar) mDate.clone();
        int finest = -1;
        for (int i = 0; i < FIELDS.length; i++) {
            if (mWheel[i] != null) {
                date.set(FIELDS[i], mWheel[i].getValue() - (i == 1 ? 1 : 0));
                finest = i;
            }
        }
        for (int i = finest + 1; i < FIELDS.length; i++) {
            date.set(FIELDS[i], i == 2 ? 1 : 0);
        }
        date.set(Calendar.MILLISECOND, 0);
        if (mListener != null) {
            mListener.onTimeSelect(date.getTime(), v);
        }
    }

    public static class Builder {
        private final PickerOptions mOptions;
        private final OnTimeSelectListener mListener;
        private boolean[] mType = {true, true, true, true, true, true};
        private int mStartYear = 1900;
        private int mEndYear = 2100;

        public Builder(Context context, OnTimeSelectListener listener) {
            mOptions = new PickerOptions(context);
            mListener = listener;
        }

        /** Which of year, month, day, hour, minute and second get a wheel. */
        public Builder setType(boolean[] type) {
            mType = type;
            return this;
        }

        public Builder setTitleText(String text) {
            mOptions.titleText = text;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            mOptions.decorView = decorView;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            mOptions.cyclic = cyclic;
            return this;
        }

        public Builder setSubmitText(String text) {
            mOptions.submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            mOptions.cancelText = text;
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setSubCalSize(int size) {
            mOptions.buttonTextSize = size;
            return this;
        }

        public Builder setTitleSize(int size) {
            mOptions.titleSize = size;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            mOptions.titleBgColor = color;
            return this;
        }

        public Builder setBgColor(int color) {
            mOptions.bgColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            mOptions.titleColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            mOptions.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            mOptions.submitColor = color;
            return this;
        }

        /** The first and last year of the year wheel. */
        public Builder setRange(int startYear, int endYear) {
            mStartYear = startYear;
            mEndYear = endYear;
            return this;
        }

        public Builder isDialog(boolean dialog) {
            mOptions.dialog = dialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
