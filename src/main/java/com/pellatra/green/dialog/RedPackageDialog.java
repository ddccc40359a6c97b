/*
 * Shows an unopened red packet with the sender's avatar, nickname and blessing, and asks
 * RedPackagePresenter to grab it when the open image is tapped. The presenter reports back through
 * the RedPackageView attached in initViews, and only the GrabRedpacketModel and error callbacks
 * act. A grab result picks the next screen by status: "0" opens RedPackageCallBackDialog with the
 * server message, "1" opens GrabRedActivity with the amount won, and any other value opens the
 * detail screen. After that the status is cached per packet, a refresh event is posted and the
 * dialog closes. The judge flag lets only one grab request be in flight at a time.
 */
package com.pellatra.green.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.redpackage.GrabRedActivity;
import com.pellatra.green.redpackage.RedPackageDetailActivity;
import com.pellatra.green.redpackage.mvp.GrabRedpacketModel;
import com.pellatra.green.redpackage.mvp.PayredPacketModel;
import com.pellatra.green.redpackage.mvp.RedPackageModel;
import com.pellatra.green.redpackage.mvp.RedPackagePresenter;
import com.pellatra.green.redpackage.mvp.RedPackageView;
import com.pellatra.green.redpackage.mvp.RedStatusModel;
import com.pellatra.green.utils.BaseDialog;

import org.greenrobot.eventbus.EventBus;

public class RedPackageDialog extends BaseDialog implements View.OnClickListener {
    /**
     * True while a grab may be sent. It is cleared when a request goes out and set again by both
     * the success and the error callback.
     */
    private boolean judge = true;//判断抢红包是否可点击
    private Activity activity;
    private Context context;
    private ImageView img_chai;
    private TextView tv_name;
    private TextView tv_content;
    private ImageView img_user;
    private String rid;
    private String sendUid;
    private String grabUserId;
    private String bless;
    private String cnyAcount;
    private String chatBizid;
    private String nick;
    private String avatar;
    private String chatMode;
    private int activity_judge;
    private RedPackagePresenter redPackagePresenter;

    public RedPackageDialog(Context context , String rid , String sendUid , String grabUserId , String chatBizid ,String chatMode , String nick , String avatar , String bless , String cnyAcount) {
        super(context);
        this.context = context;
        this.rid = rid;
        this.sendUid = sendUid;
        this.grabUserId = grabUserId;
        this.bless = bless;
        this.cnyAcount = cnyAcount;
        this.chatBizid = chatBizid;
        this.nick = nick;
        this.avatar = avatar;
        this.chatMode = chatMode;
        redPackagePresenter = new RedPackagePresenter(context);
        redPackagePresenter.onCreate();
        setAnimation(R.style.tio_bottom_dialog_anim);
        setFullScreenWidth();
        setGravity(Gravity.CENTER);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setContentView(LayoutInflater.from(context).inflate(R.layout.red_package_dialog, null));
        initViews();
    }

    @Override
    public void onClick(View v) {

    }

    private void initViews() {
        img_chai = findViewById(R.id.img_chai);
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        img_user = findViewById(R.id.img_user);
        tv_name.setText(nick+"发出的红包");
        Glide.with(context).load(ContantUtils.getResUrl(avatar)).into(img_user);
        tv_content.setText(bless);
        img_chai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against repeated taps. If the user taps twice quickly, the second tap
                // sees false and sends nothing until a callback resets the flag.
                if (judge) {
                    judge = false;
                    redPackagePresenter.grabRedpacket(rid , sendUid , grabUserId , chatBizid , chatMode);
                }
            }
        });
        // The view is attached during construction, before any tap can occur, so the callback is
        // in place before the first grab request.
        redPackagePresenter.attachView(new RedPackageView() {
            @Override
            public void onSuccess(RedPackageModel redPackageModel) {

            }

            @Override
            public void onSuccess(RedStatusModel redStatusModel) {

            }

            @Override
            public void onSuccess(GrabRedpacketModel grabRedpacketModel) {//抢红包
                // The status is compared as a string. A value such as "2" matches neither branch
                // and falls through to the detail screen, and a null status would throw
                // NullPointerException here.
                if (grabRedpacketModel.getData().getGrepOperstatus().equals("0")){
                    // The follow-up dialog gets the current user's id from UserInfo in place of
                    // the grabUserId this dialog received, along with the server's operation
                    // message.
                    RedPackageCallBackDialog redPackageCallBackDialog = new RedPackageCallBackDialog(context , rid ,sendUid ,  UserInfo.getInstance().getUserId() ,  chatBizid ,  chatMode , nick , avatar , bless , cnyAcount , grabRedpacketModel.getData().getGrepOperMsg());
                    redPackageCallBackDialog.show();
                } else if (grabRedpacketModel.getData().getGrepOperstatus().equals("1")){//抢到红包
                    // getCny() + "" turns the grabbed amount into the string GrabRedActivity
                    // expects. The same Activity cast rule applies as in the other branches.
                    GrabRedActivity.startActivity((Activity) context , nick , avatar , bless , grabRedpacketModel.getData().getCny()+"");
                } else {//其他状态进入红包详情
                    RedPackageDetailActivity.startActivity((Activity) context , rid ,nick , avatar , bless , cnyAcount);
                }
                // The status is stored under the packet id as its key, so each packet keeps its
                // latest grab status and a repeat grab overwrites the earlier value.
                PreferencesUtils.saveString(rid,grabRedpacketModel.getData().getGrepOperstatus());
                // Subscribers to this fixed string event can refresh their red packet display
                // after any grab result.
                EventBus.getDefault().post("刷新红包");
                dismiss();
                // The flag is reset after dismissal, so a dialog shown again can still send a
                // grab.
                judge = true;
            }

            @Override
            public void onSuccess(PayredPacketModel payredPacketModel) {

            }

            @Override
            public void onError(String s) {
                // On failure the server message is shown and the flag is cleared, so the user can
                // tap again and retry.
                Toast.makeText(context , s , Toast.LENGTH_SHORT).show();
                judge = true;
            }
        });
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
