package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Stand-in for Android-PickerView 3.x's options picker (the registry doesn't serve the library):
 * one NumberPicker wheel over the items given to setPicker (shown by toString). Submit hands the
 * listener the chosen index as options1, with 0 for the unused second and third levels.
 */
public class OptionsPickerView extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener mListener;
    private final NumberPicker mWheel;

    private OptionsPickerView(Builder builder) {
        super(builder.mOptions);
        mListener = builder.mListener;
        mWheel = addWheel(0, 0);
    }

    public void setPicker(List<?> items) {
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
            mWheel.setDisplayedValues(labels);
        }
        mWheel.setValue(0);
    }

    @Override
    void onSubmit(View v) {
        if (mListener != null) {
            // Only one level: this stub always passes 0 for the second and third indexes, while
            // Android-PickerView can show three linked wheels.
            mListener.onOptionsSelect(mWheel.getValue(), 0, 0, v);
        }
    }

    public static class Builder {
        private final PickerOptions mOptions;
        private final OnOptionsSelectListener mListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mOptions = new PickerOptions(context);
            mListener = listener;
        }

        public Builder setSubCalSize(int size) {
            mOptions.buttonTextSize = size;
            return this;
        }

        public Builder setSubmitColor(int color) {
            mOptions.submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            mOptions.cancelColor = color;
            return this;
        }

        public Builder setCancelText(String text) {
            mOptions.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            mOptions.submitText = text;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            mOptions.textColorCenter = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
