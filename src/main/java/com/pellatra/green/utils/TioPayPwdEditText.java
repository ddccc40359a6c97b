/*
 * A numeric, hidden text field capped at six characters by a length filter; a watcher calls the
 * listener with the text each time its length reaches six.
 */
package com.pellatra.green.utils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Entry of the 6-digit pay password: digits only, hidden; the listener gets the password once the
 * sixth digit is typed.
 */
public class TioPayPwdEditText extends EditText {
    public static final int LENGTH = 6;

    public interface OnTextFinishListener {
        void onFinish(String password);
    }

    private OnTextFinishListener listener;

    public TioPayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number class with the password variation gives a digit keypad and masks the input.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every change that leaves six digits, so deleting one digit and typing
                // another calls onFinish again; with no listener set, nothing happens.
                if (s.length() == LENGTH && listener != null) listener.onFinish(s.toString());
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.listener = listener;
    }
}
