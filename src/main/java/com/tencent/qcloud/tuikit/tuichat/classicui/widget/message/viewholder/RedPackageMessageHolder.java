/*
 * Binds a red packet message into a chat row. It reads the fields from RedPackageMessageBean and
 * picks a left or right background by sender and by whether a preference value is stored for the
 * packet id. It then shows the bless text and routes taps to RedPackageService. A tap calls
 * sayHello in group chats and on received one-to-one messages, and opens the detail screen for the
 * user's own one-to-one messages.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.RedPackageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.interfaces.RedPackageService;

public class RedPackageMessageHolder extends MessageContentHolder {
    public static final String TAG = "RedPackageMessageHolder";
    private TextView textView;
    private TextView linkView;
    private RelativeLayout rl_tab;

    public RedPackageMessageHolder(View itemView) {
        super(itemView);
        // These ids must exist in the inflated red_package_message_layout, or the fields stay null
        // and binding fails.
        textView = itemView.findViewById(R.id.test_custom_message_tv);
        linkView = itemView.findViewById(R.id.link_tv);
        rl_tab = itemView.findViewById(R.id.rl_tab);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.red_package_message_layout;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // Empty defaults apply when msg is some other bean type. In that case the empty string
        // becomes the preference key and the value passed on tap.
        String bless = "";
        String avatar = "";
        String nick = "";
        String cnyAcount = "";
        String rId = "";
        String uid = "";
        String chatBizid = "";
        String chatMode = "";
        // When the bean failed to parse, each getter returns the unsupported-message text, so that
        // text is used as the id and every other field.
        if (msg instanceof RedPackageMessageBean) {
            bless = ((RedPackageMessageBean) msg).getBless();
            cnyAcount = ((RedPackageMessageBean) msg).getCnyAcount();
            rId = ((RedPackageMessageBean) msg).getRId();
            uid = ((RedPackageMessageBean) msg).getUId();
            chatBizid = ((RedPackageMessageBean) msg).getChatBizid();
            chatMode = ((RedPackageMessageBean) msg).getChatMode();
            nick = ((RedPackageMessageBean) msg).getNick();
            avatar = ((RedPackageMessageBean) msg).getAvatar();
        }

        // a non-default stored value for this red packet id marks it as already opened
        if (!msg.isSelf()) {
            // The default "0" is returned when nothing is stored. For example, a packet id with no
            // entry reads "0" and gets the unopened bg_left_red, while any other stored value
            // selects bg_left_reded.
            if (!PreferencesUtils.getString(rId, "0").equals("0")) {
                rl_tab.setBackgroundResource(R.drawable.bg_left_reded);
            } else {
                rl_tab.setBackgroundResource(R.drawable.bg_left_red);
            }
        } else {
            // Same check for the user's own messages, which use the right-side drawables.
            if (!PreferencesUtils.getString(rId, "0").equals("0")) {
                rl_tab.setBackgroundResource(R.drawable.bg_right_reded);
            } else {
                rl_tab.setBackgroundResource(R.drawable.bg_right_red);
            }
        }

        textView.setText(bless);
        // The frame is made clickable on every bind, because the holder may be reused for rows of
        // other message types.
        msgContentFrame.setClickable(true);
        // These final copies let the anonymous listener capture each field's value at bind time.
        final String finalBless = bless;
        final String finalCnyAcount = cnyAcount;
        final String finalRid = rId;
        final String finalUid = uid;
        final String finalChatBizid = chatBizid;
        final String finalChatMode = chatMode;
        final String finalNick = nick;
        final String finalAvatar = avatar;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service is looked up through ARouter on each tap rather than cached in the
                // holder.
                RedPackageService redPackageService = ARouter.getInstance().navigation(RedPackageService.class);
                if (msg.isGroup()) {//群聊
                    // All three calls pass the same arguments in the same order, so changing the
                    // service signature means changing each call.
                    redPackageService.sayHello(itemView.getContext(), finalRid, finalUid,
                            finalChatBizid, finalChatMode, finalNick, finalAvatar, finalBless, finalCnyAcount);
                } else {//单聊
                    if (!msg.isSelf()) {
                        redPackageService.sayHello(itemView.getContext(), finalRid, finalUid,
                                finalChatBizid, finalChatMode, finalNick, finalAvatar, finalBless, finalCnyAcount);
                    } else {
                        // The sender of a one-to-one packet opens its detail view instead of the
                        // open flow.
                        redPackageService.goRedPackageDetail(itemView.getContext(), finalRid, finalUid,
                                finalChatBizid, finalChatMode, finalNick, finalAvatar, finalBless, finalCnyAcount);
                    }
                }
            }
        });

    }
}
