/*
 * BaseQuickAdapter version of the wallet row binding, used by the detail screen's list and its
 * load-more paging. The library supplies the item list and holder, and convert fills one
 * adapter_wallet_detail row per record.
 */
package com.pellatra.green.wallet.detail.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.green.R;
import com.pellatra.green.utils.AmountUtils;
import com.pellatra.green.wallet.detail.mvp.WalletDetailModel;

public class WalletDetailAdapter2 extends BaseQuickAdapter<WalletDetailModel.DataDTO.ListDTO, BaseViewHolder> {

    /**
     * Passing the layout id lets the base class inflate every row itself.
     */
    public WalletDetailAdapter2() {
        super(R.layout.adapter_wallet_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, WalletDetailModel.DataDTO.ListDTO item) {
        ImageView imageView = helper.getView(R.id.img);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_money = helper.getView(R.id.tv_money);

        // Same mapping as WalletDetailAdapter with modes 6 and 7 added; both reuse icon_red with
        // their own labels, and any unlisted mode falls to the final icon_red branch.
        if (item.getCoinMode() == 1) {  //充值
            imageView.setImageResource(R.drawable.icon_recharge);
            tv_name.setText("充值");
        } else if (item.getCoinMode() == 2) {  //提现
            imageView.setImageResource(R.drawable.icon_withdraw);
            tv_name.setText("提现");
        } else if (item.getCoinMode() == 4) {  //签到
            imageView.setImageResource(R.drawable.icon_sign);
            tv_name.setText("签到");
        } else if (item.getCoinMode() == 5) {  //商城
            imageView.setImageResource(R.drawable.icon_shop);
            tv_name.setText("商城");
        } else if (item.getCoinMode() == 6) {//抢红包
            imageView.setImageResource(R.drawable.icon_red);
            tv_name.setText("抢红包");
        } else if (item.getCoinMode() == 7) {//红包退回
            imageView.setImageResource(R.drawable.icon_red);
            tv_name.setText("红包退回");
        } else {
            imageView.setImageResource(R.drawable.icon_red);
            tv_name.setText("红包");
        }
        tv_time.setText(item.getBizCompleteTime());
        // The sign comes from coinflag, with 1 giving a plus and anything else a minus; a
        // conversion exception is rethrown unchecked and escapes convert.
        try {
            if (item.getCoinflag() == 1) {
                tv_money.setText("+" + AmountUtils.changeF2Y(item.getCny()));
            } else {
                tv_money.setText("-" + AmountUtils.changeF2Y(item.getCny()));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
