/*
 * Opens a screen that shows the activity_chat_record_files layout; the static starter is the way
 * in, carrying the search context along as Intent extras.
 */
package com.pellatra.green.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pellatra.green.R;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;

public class ChatRecordFilesActivity extends BaseLightActivity {
    /**
     * Each of the five arguments is stored as a String extra under its own parameter name, so a
     * null argument travels as a null extra.
     */
    public static void startActivity(Context context, String friendUId, String txGroupId, String contenttype,String chatmode,String key) {
        Intent starter = new Intent(context, ChatRecordFilesActivity.class);
        starter.putExtra("friendUId",friendUId);
        starter.putExtra("txGroupId",txGroupId);
        starter.putExtra("contenttype",contenttype);
        starter.putExtra("chatmode",chatmode);
        starter.putExtra("key",key);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_record_files);
    }
}
