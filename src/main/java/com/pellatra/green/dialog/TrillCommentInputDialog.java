/*
 * Builds a bottom, full-width dialog around one EditText and a send icon. The hint names the
 * person being replied to, and the icon switches between two drawables as the trimmed text becomes
 * empty or not. A send tap passes the trimmed text to the listener and then dismisses the dialog.
 */
package com.pellatra.green.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;

import com.pellatra.green.R;
import com.pellatra.green.utils.BaseDialog;

/**
 * A one-line comment box at the bottom of the screen, with "回复 nick" as its hint. The send
 * button hands the text over and closes the box; empty text sends nothing.
 */
public class TrillCommentInputDialog extends BaseDialog {

    public interface SendClickListener {
        void onCommentSendClick(String commentContent);
    }

    public TrillCommentInputDialog(Context context, String nick, SendClickListener listener) {
        super(context);
        setContentView(R.layout.a_dialog_for_trill_comment_input);
        setFullScreenWidth();
        setGravity(Gravity.BOTTOM);
        EditText input = findViewById(R.id.comment_et);
        ImageView send = findViewById(R.id.send_iv);
        input.setHint("回复 " + nick);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty, so "  " keeps the ic_tiktok_send_nor icon,
                // and a send tap then does nothing.
                send.setImageResource(s.toString().trim().isEmpty() ? R.drawable.ic_tiktok_send_nor : R.drawable.ic_tiktok_send_ing);
            }
        });
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            // The listener is called without a null check, so it must be given; the dialog closes
            // only after the listener returns.
            listener.onCommentSendClick(text);
            dismiss();
        });
    }
}
