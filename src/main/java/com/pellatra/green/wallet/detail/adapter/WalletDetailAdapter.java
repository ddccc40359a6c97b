/*
 * Plain RecyclerView adapter that renders a caller-supplied list of wallet records with the
 * adapter_wallet_detail row layout. Each ViewHolder finds its four views once when it is created.
 * bind then maps a record's coin mode to an icon and label, shows its completion time, and prints
 * its amount with a sign taken from coinflag.
 */
package com.pellatra.green.wallet.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.pellatra.green.utils.AmountUtils;
import com.pellatra.green.wallet.detail.mvp.WalletDetailModel;

import java.util.List;

public class WalletDetailAdapter extends RecyclerView.Adapter<WalletDetailAdapter.ViewHolder> {
    private static final String TAG = "WalletDetailAdapter";
    private List<WalletDetailModel.DataDTO.ListDTO> list;
    private Context context;

    /**
     * The list is kept as passed, not copied, and must be non-null since getItemCount and
     * onBindViewHolder read it directly.
     */
    public WalletDetailAdapter(Context context , List<WalletDetailModel.DataDTO.ListDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wallet_detail, parent, false);
        return new ViewHolder(view);
    }

    private String mEmptyText;   //Tips

    public void setEmptyText(String emptyText){
        this.mEmptyText = emptyText;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position comes from RecyclerView and stays below getItemCount, so it indexes the list
        // directly.
        WalletDetailModel.DataDTO.ListDTO dto = list.get(position);
        holder.bind(context , dto);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //点击事件监听器
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;  //名称
        public TextView tv_time;  //时间
        public TextView tv_money;  //金额
        public ImageView img;  //图片

        /**
         * Looks the views up once per holder so each bind only sets values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        public void bind(final Context context, final WalletDetailModel.DataDTO.ListDTO model) {
            // Modes 1, 2, 4 and 5 get their own icon and label; any other value, such as 3 or 6,
            // falls through to the final icon_red branch.
            if (model.getCoinMode() == 1) {  //充值
                img.setImageResource(R.drawable.icon_recharge);
                tv_name.setText("充值");
            } else if (model.getCoinMode() == 2) {  //提现
                img.setImageResource(R.drawable.icon_withdraw);
                tv_name.setText("提现");
            } else if (model.getCoinMode() == 4) {  //签到
                img.setImageResource(R.drawable.icon_sign);
                tv_name.setText("签到");
            } else if (model.getCoinMode() == 5) {  //商城
                img.setImageResource(R.drawable.icon_shop);
                tv_name.setText("商城");
            }else {
                img.setImageResource(R.drawable.icon_red);
                tv_name.setText("红包");
            }
            tv_time.setText(model.getBizCompleteTime());
            // coinflag 1 gives a plus sign and every other value a minus, placed before the
            // AmountUtils.changeF2Y conversion of cny; any exception from the conversion is
            // rethrown unchecked and escapes onBindViewHolder.
            try {
                if (model.getCoinflag() == 1) {
                    tv_money.setText("+" + AmountUtils.changeF2Y(model.getCny()));
                } else {
                    tv_money.setText("-" + AmountUtils.changeF2Y(model.getCny()));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }

        private void initView(final View itemView) {
            img = itemView.findViewById(R.id.img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money = itemView.findViewById(R.id.tv_money);
        }
    }
}
