/*
 * Connects a MyKeyboardView to one EditText. The view is given the key layout, and each key press
 * edits the text at the cursor or over the current selection. The delete key removes the
 * selection, or the character before the cursor. Any other key inserts the character of its code.
 * showKeyboard and hideKeyboard only toggle visibility, and the listener is set once, in the
 * constructor.
 */
package com.pellatra.green.wight;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.pellatra.green.R;

/**
 * The ID-number keyboard (digits, X, delete; R.xml.keyboard) on a {@link MyKeyboardView}, typing
 * into one EditText at its cursor.
 */
public class CustomKeyboard {
    /**
     * Kept so showKeyboard and hideKeyboard can change its visibility later.
     */
    private final MyKeyboardView keyboardView;

    public CustomKeyboard(Activity activity, MyKeyboardView keyboardView, EditText editText) {
        this.keyboardView = keyboardView;
        keyboardView.setKeyboard(new Keyboard(activity, R.xml.keyboard));
        // Turns off the popup preview of each pressed key.
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable text = editText.getText();
                // Selection indexes can be -1 when the field has no cursor; clamping to 0 makes
                // edits go at the start.
                int start = Math.max(editText.getSelectionStart(), 0), end = Math.max(editText.getSelectionEnd(), 0);
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // start and end can come in either order, so min and max order the range; with
                    // the cursor at 3 and no selection, the character at index 2 is removed, and
                    // at 0 nothing happens.
                    if (start != end) text.delete(Math.min(start, end), Math.max(start, end));
                    else if (start > 0) text.delete(start - 1, start);
                } else {
                    // Replaces the selection, or inserts at the cursor, with the key code as a
                    // char; a code of 55 inserts "7".
                    text.replace(Math.min(start, end), Math.max(start, end), String.valueOf((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public void showKeyboard() {
        // Only visibility changes; the listener stays attached the whole time.
        keyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }
}
