/*
 * Shows who has claimed a red packet. startActivity packs the sender nick, avatar, blessing,
 * amount and packet id into Intent extras, and initView reads them back to fill the header
 * straight away. The id then goes to RedPackageDetailPresenter. Its view callback fills the
 * claimed-count line and builds a RedPackageDetailAdapter over the returned detail list for the
 * RecyclerView. The presenter is built as a field initializer with this activity, then onCreate
 * starts it before initView makes the request.
 */
package com.pellatra.green.redpackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.redpackage.adapter.RedPackageDetailAdapter;
import com.pellatra.green.redpackage.mvp.RedPackageDetailModel;
import com.pellatra.green.redpackage.mvp.RedPackageDetailPresenter;
import com.pellatra.green.redpackage.mvp.RedPackageDetailView;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.pellatra.green.utils.MoneyUtils;

/**
 * 红包详情
 */
public class   RedPackageDetailActivity extends BaseLightActivity {
    private RecyclerView rv_datail;
    private ImageView img_back;//返回箭头
    private ImageView img_avatar;//头像
    private TextView tv_nick;//昵称
    private TextView tv_content;//祝福语
    private TextView tv_amount;  //金额
    private TextView tv_lingqu;//领取的

    private RedPackageDetailAdapter redPackageDetailAdapter;
    private RedPackageDetailPresenter redPackageDetailPresenter = new RedPackageDetailPresenter(this);
    private String rId;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_package_detail);
        // Called after the layout is set and before initView, which sends the first request
        // through this presenter.
        redPackageDetailPresenter.onCreate();
        initView();
    }

    /**
     * Each extra key written here is read back by the same literal in initView, so a renamed key
     * must change in both places. cnyAcount travels as a string and is only formatted when shown.
     */
    public static void startActivity(Activity activity, String rId,String nick,String avatar,String bless,String cnyAcount){
        Intent intent = new Intent(activity,RedPackageDetailActivity.class);
        intent.putExtra("rId",rId);
        intent.putExtra("nick",nick);
        intent.putExtra("avatar",avatar);
        intent.putExtra("bless",bless);
        intent.putExtra("cnyAcount",cnyAcount);//红包金额
        activity.startActivity(intent);
    }
    private void initView() {
        rv_datail=findViewById(R.id.rv_datail);
        img_back=findViewById(R.id.img_back);
        img_avatar=findViewById(R.id.img_avatar);
        tv_nick=findViewById(R.id.tv_nick);
        tv_content=findViewById(R.id.tv_content);
        tv_amount=findViewById(R.id.tv_amount);
        tv_lingqu=findViewById(R.id.tv_lingqu);

        String avatar = getIntent().getStringExtra("avatar");
        String nick = getIntent().getStringExtra("nick");
        String bless = getIntent().getStringExtra("bless");
        String cnyAcount = getIntent().getStringExtra("cnyAcount");
        // The avatar extra is passed through ContantUtils.getResUrl, and the result is what Glide
        // loads into the header image.
        Glide.with(RedPackageDetailActivity.this).load(ContantUtils.getResUrl(avatar)).into(img_avatar);
        tv_nick.setText(nick + "发出的红包");
        tv_content.setText(bless);
        // The symbol follows the configured unit. With unit "U" the amount shows as "＄" plus the
        // MoneyUtils.fen2yuan result, and any other unit gets "￥". The config is read on each
        // call.
        if (PreferencesUtils.getConfig().getData().getMonetaryUnit().equals("U")){
            tv_amount.setText("＄"+ MoneyUtils.fen2yuan(cnyAcount));// U
        }else {
            tv_amount.setText("￥"+MoneyUtils.fen2yuan(cnyAcount));// ¥
        }
        rId = getIntent().getStringExtra("rId");
        redPackageDetailPresenter.getRedpackageInfo(rId);
        redPackageDetailPresenter.attachView(new RedPackageDetailView() {
            @Override
            public void onSuccess(RedPackageDetailModel redPackageDetailModel) {
                // Builds the summary from claimed count, total count, the formatted total and then
                // the raw unit code rather than a symbol. For example, acceptNum 2 and num 5 give
                // "已领取2/5个，共" followed by the amount and unit. A new adapter and layout manager
                // are created on every success.
                tv_lingqu.setText("已领取" + redPackageDetailModel.getData().getAcceptNum() + "/"
                        + redPackageDetailModel.getData().getNum() + "个，" + "共"
                        + MoneyUtils.fen2yuan(redPackageDetailModel.getData().getCnyAcount())
                        + PreferencesUtils.getConfig().getData().getMonetaryUnit());
                redPackageDetailAdapter = new RedPackageDetailAdapter(RedPackageDetailActivity.this,redPackageDetailModel.getData().getRedPackageDetails());
                LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                rv_datail.setLayoutManager(manager);
                rv_datail.setAdapter(redPackageDetailAdapter);
            }

            @Override
            public void onError(String err) {
            }
        });

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
}
