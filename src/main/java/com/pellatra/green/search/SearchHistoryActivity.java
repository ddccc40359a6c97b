/*
 * Hosts a search screen with a text field whose contents pick the fragment shown below it. Every
 * change to the text, plus one pass at start-up, replaces whatever sits in frameLayout. Non-empty
 * text shows SearchHistoryFragment running a search for that text. Empty text shows
 * SearchHistoryNullFragment, the empty-search page. Both fragments get the same chat context read
 * from the launching Intent.
 */
package com.pellatra.green.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pellatra.green.R;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;

public class SearchHistoryActivity extends BaseLightActivity {
    private String friendUid;
    private String txGroupId;
    private String contenttype;
    private String chatmode = "1";//1 单聊 其它群聊
    private EditText et_input;
    private AppCompatImageView iv_clearText;
    private String key;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_c2c_history);
        initView();
    }

    private void initView() {
        friendUid = getIntent().getStringExtra("friendUid");
        txGroupId = getIntent().getStringExtra("txGroupId");
        contenttype = getIntent().getStringExtra("contenttype");
        // If the Intent has no chatmode extra, getStringExtra returns null and the default "1" is
        // overwritten.
        chatmode = getIntent().getStringExtra("chatmode");

        et_input = findViewById(R.id.et_input);
        iv_clearText = findViewById(R.id.iv_clearText);
        findViewById(R.id.tv_cancelBtn).setOnClickListener(v -> finish());
        initEtInputView(et_input, iv_clearText);
        // Runs once at start. With an empty field it shows the empty-search page.
        notifyInputTextChanged();

    }

    /**
     * Wires the field to the clear button, which is shown only while the field holds text.
     */
    public void initEtInputView(EditText etInput, ImageView ivClearText) {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, so each keystroke swaps in a new fragment and starts a
                // new search.
                ivClearText.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                notifyInputTextChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Starts hidden, matching an empty field at start-up.
        ivClearText.setVisibility(View.GONE);
        // Clearing the field goes through onTextChanged, which shows the empty-search page again.
        ivClearText.setOnClickListener(v -> etInput.setText(""));

    }

    /**
     * Replacing rather than adding keeps at most one fragment in frameLayout.
     * commitAllowingStateLoss lets a commit made after the activity saved its state go through
     * instead of throwing.
     */
    private void notifyInputTextChanged() {
        // Empty input never triggers a search; it shows the empty-search page.
        if (!TextUtils.isEmpty(et_input.getText())) {
            // key changes only for non-empty input. After searching "ab" and clearing the field,
            // the empty-search page still gets "ab"; before any search it gets null.
            key = et_input.getText().toString();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frameLayout, SearchHistoryFragment.getInstance(friendUid, txGroupId, contenttype,chatmode,key))
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frameLayout, SearchHistoryNullFragment.getInstance(friendUid, txGroupId, contenttype, chatmode, key))
                    .commitAllowingStateLoss();
        }

    }
}
