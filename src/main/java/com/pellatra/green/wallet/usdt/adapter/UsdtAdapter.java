/*
 * Binds each UsdtModel.DataDTO to a row inflated from adapter_bank_card, showing its USDT address
 * beside a fixed icon. Every ViewHolder listens for clicks on its own root view and forwards its
 * position to the one MyItemClickListener, if one is set. The list given to the constructor is
 * displayed as is; a null list counts as zero rows.
 */
package com.pellatra.green.wallet.usdt.adapter;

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

public class UsdtAdapter extends RecyclerView.Adapter<UsdtAdapter.ViewHolder> {

    private static final String TAG = UsdtAdapter.class.getSimpleName();

    private List<UsdtModel.DataDTO> list;

    private Context context;
    private String mEmptyText;

    /**
     * Only one listener is held: a later setOnItemClickListener replaces the earlier one, and
     * clicks before any is set are dropped.
     */
    private MyItemClickListener mItemClickListener;

    public interface MyItemClickListener {
        //列表项单击事件
        void onItemClick(View v, int position);
    }

    public UsdtAdapter(Context context, List<UsdtModel.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    //1.执行onCreateViewHolder()方法，里面传递的是adapter_bank_card的布局
    @Override
    public UsdtAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.adapter_bank_card, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    public void setEmptyText(String text) {
        this.mEmptyText = text;
    }

    //2.RecyclerView要显示数据，会执行onBindViewHolder()，一般用于数据绑定
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        UsdtModel.DataDTO model = list.get(position);
        holder.bind(context, model);
    }

    /**
     * 3.这是用于定制触摸事件的，RecyclerView并没有为开发者提供任何的点击事件回调，
     * 打开RecyclerView源码，我们会发现RecyclerView里面有一个ViewHolder
     * 的抽象类，使用RecyclerView的开发者如果想使用点击事件就要去实现这个类，
     * 但是这个类并没有为我们提供有关点击事件回调的功能，所以RecyclerView中的item的点击事件需要自己去实现，
     * 虽然extends RecyclerView.ViewHolder可以设置点击事件，但是没有回调，所以只能添加这样一个接口让开发者自己去设置！
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The null guard lets a response without a data list render as empty instead of throwing.
        return list != null ? list.size() : 0;
    }

    //4.自定义一个ViewHolder，继承RecyclerView的ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tv_name;

        public ImageView img;

        public ViewHolder(View v) {
            super(v);
            // Registering on the whole row means a tap anywhere inside the item counts as a click
            // on that position.
            v.setOnClickListener(this);
            initView(v);
        }

        public void bind(final Context context, final UsdtModel.DataDTO model) {
            tv_name.setText(model.getUsdtAddress());
            img.setImageResource(R.drawable.icon_usdt);
        }

        private void initView(final View v) {

            img = v.findViewById(R.id.img);

            tv_name = v.findViewById(R.id.tv_name);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position sent is the holder's at click time; UsdtActivity uses it as an
                // index into its own copy of the same response data.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }
}
