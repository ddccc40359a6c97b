/*
 * Binds each friend-application row to a list item. It loads the sender's avatar through
 * ContantUtils.getResUrl, shows the nickname, and sets the two buttons from the row's response
 * action. Both buttons report to one OnItemRejectListener. Each passes the label currently shown
 * on the pressed button together with the row's FriendApplicationBean, so the receiver decides
 * what to do from that text.
 */
package com.tencent.qcloud.tuikit.tuicontact.classicui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.green.baselib.ContantUtils;
import com.tencent.qcloud.tuicore.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.bean.QueryApplyFriendModel;
import com.pellatra.green.utils.ImageLoader;

import java.util.List;

public class ApplyFriendsAdapter extends BaseQuickAdapter<QueryApplyFriendModel.DataBean.ListBean, BaseViewHolder> {

    private Activity activity;

    private OnItemRejectListener onItemRejectListener;

    /**
     * The activity is kept only for ImageLoader calls in convert; setActivity can replace it
     * later.
     */
    public ApplyFriendsAdapter(Activity activity,int layoutResId, List<QueryApplyFriendModel.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryApplyFriendModel.DataBean.ListBean item) {
        ShadeImageView avatar = helper.getView(R.id.avatar);
        ImageLoader.loadImage(activity, avatar, ContantUtils.getResUrl(item.getFromUserAvatar()));
        helper.setText(R.id.name,item.getFromUserNick());

        // The null case is tested first so the equals calls below never run on null; a pending
        // request shows both buttons with their action labels.
        if(item.getResponseAction()==null){
            helper.getView(R.id.agree).setVisibility(View.VISIBLE);
            helper.getView(R.id.reject).setVisibility(View.VISIBLE);
            helper.setText(R.id.reject,"拒绝");
            helper.setText(R.id.agree,"同意");
        }else if(item.getResponseAction().equals("Response_Action_AgreeAndAdd")||item.getResponseAction().equals("Response_Action_Agree")){
            helper.setText(R.id.reject,"已同意");
            helper.getView(R.id.agree).setVisibility(View.GONE);
        }else if(item.getResponseAction().equals("Response_Action_Reject")){
            helper.setText(R.id.reject,"已拒绝");
            helper.getView(R.id.agree).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.agree).setVisibility(View.VISIBLE);
            helper.getView(R.id.reject).setVisibility(View.VISIBLE);
            helper.setText(R.id.reject, "拒绝");
            helper.setText(R.id.agree, "同意");
        }
        // Listeners are set on every bind, so a recycled view always reports the item it currently
        // shows.
        helper.getView(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is read at click time, so in an answered row the status text is what
                // gets passed on.
                String buttonText = ((TextView)helper.getView(R.id.agree)).getText().toString();
                if(onItemRejectListener!=null) {
                    onItemRejectListener.agreeListener(buttonText,item.getFriendApplicationBean());
                }
            }
        });
        // The reject view also calls agreeListener; the receiver tells the two buttons apart only
        // by buttonText.
        helper.getView(R.id.reject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String buttonText = ((TextView)helper.getView(R.id.reject)).getText().toString();
                if(onItemRejectListener!=null) {
                    onItemRejectListener.agreeListener(buttonText,item.getFriendApplicationBean());
                }
            }
        });
    }


    /**
     * Until a listener is set, clicks on either button are ignored.
     */
    public void setOnItemRejectListener(OnItemRejectListener onItemRejectListener) {
        this.onItemRejectListener = onItemRejectListener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public interface OnItemRejectListener {
        void agreeListener(String buttonText, FriendApplicationBean applicationBean);
    }
}
