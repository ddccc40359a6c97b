/*
 * Binds each search-result row: avatar, name, time and message text, plus a tap on the row that
 * reports the row's adapter position to a listener set from outside.
 */
package com.pellatra.green.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.search.mvp.SearchHistoryModel;
import com.tencent.qcloud.tuicore.component.RoundCornerImageView;

public class SearchHistoryRecAdatper extends BaseQuickAdapter<SearchHistoryModel.DataDTO.PageUtilDto, BaseViewHolder> {


    public SearchHistoryRecAdatper(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryModel.DataDTO.PageUtilDto item) {
        RoundCornerImageView ivHead = helper.getView(R.id.ivHead);
        // The avatar field wins when it is non-empty, otherwise fromAvatar is used; the result
        // passes through ContantUtils.getResUrl. A failed load shows the default head drawable.
        Glide.with(mContext)
                .load(ContantUtils.getResUrl(TextUtils.isEmpty(item.getAvatar()) ? item.getFromAvatar() : item.getAvatar()))
                .error(com.lnh.agriculture.R.drawable.trtcvoiceroom_ic_head)
                .into(ivHead);
        // The name prefers fromNick and falls back to nick when fromNick is empty.
        helper.setText(R.id.tvName, TextUtils.isEmpty(item.getFromNick()) ? item.getNick() : item.getFromNick());
        helper.setText(R.id.time, item.getCreateTime());
        helper.setText(R.id.tvContent, item.getMsgContent());

        RelativeLayout rlChat = helper.getView(R.id.rlChat);
        // A fresh listener is set on every bind. The position is read at click time, so it stays
        // correct after rows shift.
        rlChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until setChatListener has been called.
                if (chatListener!=null){
                    chatListener.onChatItem(helper.getAdapterPosition());
                }
            }
        });

    }
    public interface ChatListener {
        void onChatItem(int pos);
    }

    private ChatListener chatListener;

    public void setChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }
}
