/*
 * Shows the details of one red packet: the sender's avatar and name, the blessing text and the
 * amount. The static launcher puts four String extras under fixed keys, and initView reads them
 * back under the same keys, so the key strings in both places must stay identical. The back icon
 * only finishes the screen.
 */
package com.pellatra.green.redpackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.pellatra.green.utils.MoneyUtils;

public class GrabRedActivity extends BaseLightActivity {
    private ImageView img_back,img_avatar;
    private TextView tv_nick,tv_content,tv_amount;
    private String nick,avatar,bless,cnyAcount;

    /**
     * Every argument travels as a String extra. cnyAcount is passed through unformatted and only
     * goes through MoneyUtils.fen2yuan when displayed.
     */
    public static void startActivity(Activity activity,String nick,String avatar,String bless,String cnyAcount) {
        Intent intent = new Intent(activity, GrabRedActivity.class);
        intent.putExtra("nick",nick);
        intent.putExtra("avatar",avatar);
        intent.putExtra("bless",bless);
        intent.putExtra("cnyAcount",cnyAcount);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_red_package);

        initView();
    }

    /**
     * This must run after setContentView, because every findViewById here looks up views in the
     * layout set in onCreate.
     */
    private void initView() {
        nick = getIntent().getStringExtra("nick");
        avatar = getIntent().getStringExtra("avatar");
        bless = getIntent().getStringExtra("bless");
        cnyAcount = getIntent().getStringExtra("cnyAcount");
        img_back = findViewById(R.id.img_back);
        img_avatar = findViewById(R.id.img_avatar);
        tv_nick = findViewById(R.id.tv_nick);
        tv_content = findViewById(R.id.tv_content);
        tv_amount = findViewById(R.id.tv_amount);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Glide.with(this).load(ContantUtils.getResUrl(avatar)).into(img_avatar);
        tv_nick.setText(nick+"发出的红包");
        tv_content.setText(bless);
        // The configured monetary unit only picks the symbol: "U" gives the full-width dollar sign
        // and any other value the yen/yuan sign. The number shown is the fen2yuan result in both
        // branches.
        if (PreferencesUtils.getConfig().getData().getMonetaryUnit().equals("U")){
            tv_amount.setText("＄"+ MoneyUtils.fen2yuan(cnyAcount));
        }else {
            tv_amount.setText("￥"+ MoneyUtils.fen2yuan(cnyAcount));
        }
    }
}
