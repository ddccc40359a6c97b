/*
 * Binds each wallet application row. Icon and name depend on the list type given at construction;
 * status text and colour depend on the item's applyStatus.
 */
package com.pellatra.green.wallet.history.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.green.R;
import com.pellatra.green.utils.AmountUtils;
import com.pellatra.green.wallet.history.mvp.WalletHistoryModel;

public class WalletHistoryAdapter extends BaseQuickAdapter<WalletHistoryModel.DataDTO.ListDTO, BaseViewHolder> {

    private int mtype;

    public WalletHistoryAdapter(int type) {
        super(R.layout.adapter_wallet_history);
        mtype = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletHistoryModel.DataDTO.ListDTO item) {

        ImageView imgIcon = helper.getView(R.id.img);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvStatus = helper.getView(R.id.tv_status);

        // Type 0 rows share one icon and label. For other types the label names the account: a
        // null or "1" accountType shows "(USDT)", any other value shows the bank-card text.
        if (mtype == 0) {
            imgIcon.setImageResource(R.drawable.icon_recharge);
            tvName.setText("充值");
        } else {
            imgIcon.setImageResource(R.drawable.icon_withdraw);
            tvName.setText("提现到" + ((item.getAccountType() == null || item.getAccountType().equals("1")) ? "(USDT)" : "(银行卡)"));
        }
        tvTime.setText(item.getCreateTime());

        String status = item.getApplyStatus();

        // Status "0" and "1" each get their own text and colour; every other value falls through
        // to the rejected text and the third colour.
        tvStatus.setText(status.equals("0") ? "待审核" : (status.equals("1") ? "通过" : "拒绝"));
        tvStatus.setTextColor(mContext.getResources().getColor(status.equals("0") ? com.lnh.agriculture.R.color.font_blue : (status.equals("1") ? com.lnh.agriculture.R.color.green : com.lnh.agriculture.R.color.read_dot_bg)));


        // If AmountUtils.changeF2Y throws, the trace is printed and tvMoney keeps whatever text
        // the recycled view last showed.
        try {
            tvMoney.setText(AmountUtils.changeF2Y(item.getApplyAmount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
