/*
 * A progress dialog built on TioDialog that inflates its own progress layout. It shows an optional
 * message line under the progress indicator.
 */
package com.pellatra.green.baselib.widge.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pellatra.green.baselib.R;

public class TioProgressDialog extends TioDialog {


    private CharSequence message = null;

    public TioProgressDialog(){}

    public TioProgressDialog(CharSequence message){
        this.message = message;
    }


    @Override
    protected int getDialogContentId() {
        return R.layout.dialog_progress;
    }

    @Override
    protected void initDialogContentView() {
        super.initDialogContentView();

        TextView progressText = findViewById(R.id.progress_text);
        // TextUtils.isEmpty treats null and zero length alike, so a dialog made with the no-arg
        // constructor hides the text line.
        if(!TextUtils.isEmpty(message)){
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(message);
        }else{
            progressText.setVisibility(View.GONE);
        }
    }
}
