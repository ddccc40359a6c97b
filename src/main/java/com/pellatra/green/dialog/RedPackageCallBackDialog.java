/*
 * Shows the outcome of a red packet grab that returned status "0": the sender's avatar and
 * nickname, the server's operation message, and a detail link that opens the packet's detail
 * screen. RedPackageDialog builds and shows it after such a grab. The constructor stores every
 * value, sets up the window, inflates the layout and then binds the views in initViews.
 */
package com.pellatra.green.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.redpackage.RedPackageDetailActivity;
import com.pellatra.green.redpackage.mvp.RedPackagePresenter;
import com.pellatra.green.utils.BaseDialog;

public class RedPackageCallBackDialog extends BaseDialog implements View.OnClickListener {

    private Activity activity;
    private Context context;
    private TextView tv_detail;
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
    private String grepOperMsg;
    private String avatar;
    private String chatMode;
    private RedPackagePresenter redPackagePresenter;
    public RedPackageCallBackDialog(Context context , String rid , String sendUid , String grabUserId , String chatBizid ,String chatMode , String nick , String avatar , String bless , String cnyAcount , String grepOperMsg) {
        super(context);
        this.context = context;
        this.rid = rid;
        this.sendUid = sendUid;
        this.grabUserId = grabUserId;
        this.grepOperMsg = grepOperMsg;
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

        // The layout must be set before initViews runs, because findViewById searches only the
        // inflated content and would return null before it.
        setContentView(LayoutInflater.from(context).inflate(R.layout.red_package_callback_dialog, null));
        initViews();
    }

    @Override
    public void onClick(View v) {

    }

    private void initViews() {
        tv_detail = findViewById(R.id.tv_detail);
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        img_user = findViewById(R.id.img_user);
        // The nickname is joined to a fixed label by string concatenation, so a null nick shows up
        // as the text "null".
        tv_name.setText(nick+"发出的红包");
        // avatar is resolved through ContantUtils.getResUrl, as RedPackageDialog does.
        Glide.with(context).load(ContantUtils.getResUrl(avatar)).into(img_user);
        // grepOperMsg is the message from the server's grab response, passed in by
        // RedPackageDialog.
        tv_content.setText(grepOperMsg);
        tv_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context must be an Activity, or this cast throws ClassCastException. The detail
                // screen gets the same packet id, sender and amount values the dialog was built
                // with.
                RedPackageDetailActivity.startActivity((Activity) context , rid ,nick , avatar , bless , cnyAcount);
                // The dialog closes right after the detail screen is launched, so it does not
                // remain over the new screen.
                dismiss();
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
