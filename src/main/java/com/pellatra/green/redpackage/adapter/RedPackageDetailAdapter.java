/*
 * Renders one row per claim record in the red packet detail list. The activity hands in the list
 * from the detail response. onCreateViewHolder inflates a row whose views the ViewHolder looks up
 * once, and onBindViewHolder passes the record at that position to bind. The list is held by
 * reference, and its size is the item count.
 */
package com.pellatra.green.redpackage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.redpackage.mvp.RedPackageDetailModel;
import com.pellatra.green.utils.MoneyUtils;

import java.util.List;

/**
 * 红包详情的详情适配器
 */
public class RedPackageDetailAdapter extends RecyclerView.Adapter<RedPackageDetailAdapter.ViewHolder> {
    private static final String TAG = "RedPackageDetailAdapter";
    private Context context;
    private List<RedPackageDetailModel.DataDTO.RedPackageDetailsDTO> list;
    private String mEmptyText;

    public RedPackageDetailAdapter(Context context, List<RedPackageDetailModel.DataDTO.RedPackageDetailsDTO> list){
        this.context = context;
        // The list must not be null, since getItemCount calls size() on it directly.
        this.list = list;
    }

    @NonNull
    @Override
    public RedPackageDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_red_package_detail, parent, false);
        return new ViewHolder(view);
    }

    public void setEmptyText(String emptyText) {
        mEmptyText = emptyText;
    }


    @Override
    public void onBindViewHolder(@NonNull RedPackageDetailAdapter.ViewHolder holder, int position) {
        RedPackageDetailModel.DataDTO.RedPackageDetailsDTO dto = list.get(position);
        holder.bind(context,dto);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img;//头像
        public TextView tv_name;//昵称
        public TextView tv_time;//抢红包的时间
        public TextView tv_money;//钱
        public ViewHolder(@NonNull View itemView) {  //对应适配器内的控件
            super(itemView);
            // Lookups happen once per holder, so bind only sets content when a recycled row is
            // reused.
            initView(itemView);

        }
        //数据的填充
        public void bind(final Context context, final RedPackageDetailModel.DataDTO.RedPackageDetailsDTO model){
            // Avatar and nick are read through toString(), so a null value in a record throws
            // here. Grab time is shown exactly as returned.
            Glide.with(context).load(ContantUtils.getResUrl(model.getAvatar().toString())).into(img);
            tv_name.setText(model.getNick().toString());
            tv_time.setText(model.getGrabTime());
            // Uses the same symbol rule as the detail header: "＄" when the configured unit is "U",
            // otherwise "￥", followed by the MoneyUtils.fen2yuan result for this record's cny.
            if (PreferencesUtils.getConfig().getData().getMonetaryUnit().equals("U")){
                tv_money.setText("＄"+ MoneyUtils.fen2yuan(model.getCny()));
            }else {
                tv_money.setText("￥"+MoneyUtils.fen2yuan(model.getCny()));
            }
        }

        private void initView(final View itemView) { //视图控件初始化
            img = itemView.findViewById(R.id.img);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_money=itemView.findViewById(R.id.tv_money);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
