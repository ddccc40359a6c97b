package com.pellatra.green.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.pellatra.green.wallet.usdt.mvp.UsdtModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * RecyclerView adapter that shows USDT addresses, reusing the bank card row layout with one row
 * per list entry. Each row shows the address and a fixed USDT icon. A click on a row posts an
 * EventBusBean with the USDT id, the address and type "1" on the default EventBus.
 * BankAndUSDTDialog receives that event in onFinish. The list is held by reference, as in
 * BankAndUsdtAdapter.
 */
public class DialogUsdtAdapter extends RecyclerView.Adapter<DialogUsdtAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final String TAG = "DialogUsdtAdapter";
    private Context context;
    private String mEmptyText;
    private MyItemClickListener mItemClickListener;
    private List<UsdtModel.DataDTO> list;

    public DialogUsdtAdapter(Context context, List<UsdtModel.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The bank card row layout supplies the img, tv_name and tv_card_no views that initView
        // looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bank_card, parent, false);
        return new ViewHolder(v);
    }

    public void setEmptyText(String emptyText) {
        this.mEmptyText = emptyText;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UsdtModel.DataDTO model = list.get(position);
        holder.bind(context, model);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView img;
        public TextView tv_name;
        public TextView tv_card_no;

        public ViewHolder(final View itemView) {
            super(itemView);
            // Post the chosen USDT address (type "1") to subscribers
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBusBean eventBusBean = new EventBusBean();
                    // The USDT id goes into the bankCardId field and the address into bankName, so
                    // subscribers must check the type to know what those fields hold.
                    eventBusBean.setBankCardId(list.get(getPosition()).getUsdtId());
                    eventBusBean.setType("1");
                    eventBusBean.setBankName(list.get(getPosition()).getUsdtAddress());
                    EventBus.getDefault().post(eventBusBean);
                }
            });
            initView(itemView);
        }

        /**
         * Only the address and icon are set; tv_card_no keeps the text from the layout.
         */
        public void bind(final Context context, final UsdtModel.DataDTO model) {
            tv_name.setText(model.getUsdtAddress());
            img.setImageResource(R.drawable.icon_usdt);

        }


        private void initView(final View itemView) {
            img = itemView.findViewById(R.id.img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_card_no = itemView.findViewById(R.id.tv_card_no);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, this.getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
