/*
 * RecyclerView adapter that shows bank cards in the adapter_bank_card row layout, one row per
 * entry of the list given at construction. Each row shows the bank name, the card number and a
 * fixed bank card icon. A click on a row posts an EventBusBean on the default EventBus with the
 * card's id, its bank name and type "0", and that event is how a subscriber such as
 * BankAndUSDTDialog learns the choice. The adapter holds the list by reference, so changes to it
 * appear only after the adapter is notified.
 */
package com.pellatra.green.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.pellatra.green.wallet.bankcard.mvp.MyBankCardModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankAndUsdtAdapter extends RecyclerView.Adapter<BankAndUsdtAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final String TAG = "BankAndUsdtAdapter";
    private Context context;
    private String mEmptyText;
    private MyItemClickListener mItemClickListener;
    private List<MyBankCardModel.DataDTO> list;

    public BankAndUsdtAdapter(Context context, List<MyBankCardModel.DataDTO> list) {
        this.context = context;
        // Kept by reference; onBindViewHolder and the click handler both index into this same
        // list.
        this.list = list;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bank_card, parent, false);
        return new ViewHolder(v);
    }

    public void setEmptyText(String emptyText) {
        this.mEmptyText = emptyText;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyBankCardModel.DataDTO model = list.get(position);
        holder.bind(context, model);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView img;
        public TextView tv_name;
        public TextView tv_card_no;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Post the chosen bank card (type "0") to subscribers
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setBankCardId(list.get(getPosition()).getBankCardId());
                    // Type "0" tells subscribers the id is a bank card id; DialogUsdtAdapter posts
                    // "1" in the same fields.
                    eventBusBean.setType("0");
                    eventBusBean.setBankName(list.get(getPosition()).getBankName());
                    EventBus.getDefault().post(eventBusBean);
                }
            });
            initView(itemView);
        }

        public void bind(final Context context, final MyBankCardModel.DataDTO model) {
            tv_name.setText(model.getBankName());
            tv_card_no.setText(model.getBankCardNo());
            // Every card gets the same icon.
            img.setImageResource(R.drawable.icon_bank_card);

        }


        private void initView(final View itemView) {
            img = itemView.findViewById(R.id.img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_card_no = itemView.findViewById(R.id.tv_card_no);
        }

        @Override
        public void onClick(View view) {
            // Forwards to mItemClickListener only when one has been set.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, this.getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
