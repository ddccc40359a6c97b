package com.pellatra.green.fragment.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.green.R;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.fragment.mvp.FriendsCircleListModel;

public class CommenAdapter extends BaseQuickAdapter<FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO.CircleCommentVosDTO, BaseViewHolder> {
    public CommenAdapter() {
        super(R.layout.adapter_commen, null);
    }
    @Override
    protected void convert(BaseViewHolder helper, FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO.CircleCommentVosDTO item) {
        TextView tv = helper.getView(R.id.content);
        // A null parent nick, or one whose string is empty, gives "nick: content". Otherwise the
        // comment reads as a reply to the parent nick.
        if(item.getParentNick() == null
                || TextUtils.isEmpty(item.getParentNick())){
            tv.setText(item.getNick() + ": " + item.getContent());
        }else {
            tv.setText(item.getNick() + " 回复了 " + item.getParentNick() + ": " + item.getContent());
        }
        // Long-click is registered only when the comment's uid, as a string, equals the current
        // user id, and removed otherwise, since a row may have held the user's own comment before.
        // Plain click is wired for every comment.
        if(UserInfo.getInstance().getUserId().equals(""+item.getUid())){
            helper.addOnLongClickListener(R.id.content);
        }else {
            tv.setOnLongClickListener(null);
        }
        helper.addOnClickListener(R.id.content);
    }
}
