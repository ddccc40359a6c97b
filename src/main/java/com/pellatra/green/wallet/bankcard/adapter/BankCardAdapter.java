/*
 * Shows a list of bank cards in a RecyclerView, one row per MyBankCardModel.DataDTO, with the bank
 * name, the card number and a card icon. The adapter keeps the list passed to its constructor by
 * reference, so a caller that changes that list must also notify the adapter. A click on a row
 * goes through its ViewHolder to the listener set by setOnItemClickListener, which receives the
 * clicked view and the row's adapter position.
 */
package com.pellatra.green.wallet.bankcard.adapter;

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

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.ViewHolder> {
    //所有item的数据集合
    private List<MyBankCardModel.DataDTO> list;
    //上下文 参数
    private Context context;

    //item 单击事件
    private MyItemClickListener mItemClickListener;
    private static final String TAG = "BankCardAdapter";

    /**
     * Stores the given list without copying it; a null list gives an empty RecyclerView because
     * getItemCount then returns 0.
     */
    public BankCardAdapter(Context context, List<MyBankCardModel.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    // 为外部提供设置点击事件的方法
    public void setOnItemClickListener(MyItemClickListener listener) {
        // ViewHolder.onClick reads this field on every click, so replacing the listener or setting
        // it to null takes effect on the next click.
        mItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //此处对控件进行初始化  即绘制item外观
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bank_card, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    //设置提示文本
    private String mEmptyText;

    public void setEmptyText(String text) {
        mEmptyText = text;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
            //绑定数据
        MyBankCardModel.DataDTO model = list.get(position);
            // Binding is delegated to the holder, which fills its cached views from the model at
            // this position.
            holder.bind(context, model);
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() :0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView img;
        public TextView tv_name;
        public TextView tv_card_no;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target; the holder handles the click and forwards it to
            // the adapter's listener.
            itemView.setOnClickListener(this);
            initView(itemView);
        }

        //数据绑定
        public void bind(final Context context, final MyBankCardModel.DataDTO model) {
            //通过bindViewHolder方法 传过来的 int position 获取对应集合中的相关model数据
            tv_name.setText(model.getBankName());
            tv_card_no.setText(model.getBankCardNo());
            // Every card gets the same drawable, whatever its bank.
            img.setImageResource(R.drawable.icon_bank_card);

        }

        /**
         * The three views are looked up once per holder, so bind can reuse them each time the row
         * is recycled.
         */
        private void initView(final View itemView) {
            img = itemView.findViewById(R.id.img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_card_no = itemView.findViewById(R.id.tv_card_no);

        }

        @Override
        public void onClick(final View v) {
            if (mItemClickListener != null) {
                // getPosition gives the holder's current position in the adapter, which the
                // listener can use as an index into the same list.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    //item 单击监听
    public interface MyItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
