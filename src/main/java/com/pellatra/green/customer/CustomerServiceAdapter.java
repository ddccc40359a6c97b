/*
 * Binds each customer-service account to a list row showing its avatar and nickname, and passes a
 * tap on the row to the single listener the screen sets.
 */
package com.pellatra.green.customer;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.green.R;
import com.pellatra.green.customer.mvp.CustomerServiceModel;
import com.tencent.qcloud.tuicore.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;

import java.util.List;

public class CustomerServiceAdapter extends BaseQuickAdapter<CustomerServiceModel.DataBean.AppKefuListBean, BaseViewHolder> {
    private OnItemOnClickListener onItemOnClickListener;

    public  CustomerServiceAdapter(int layoutResId, List<CustomerServiceModel.DataBean.AppKefuListBean> data) {
        super(layoutResId,data);
    }
    @Override
    protected void convert(BaseViewHolder helper,final CustomerServiceModel.DataBean.AppKefuListBean item) {
        final ShadeImageView shadeImageView = helper.getView(R.id.ivHeader);
        // The avatar URL is loaded into the row's image view by the shared image engine.
        GlideEngine.loadImage(shadeImageView, item.getAvatar());
       helper.setText(R.id.tvNcik,item.getNick());
       // A new listener is set on every bind, so a recycled row always reports the item it
       // currently shows; with no listener set, the tap is ignored.
       helper.getView(R.id.rlService).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (onItemOnClickListener!=null){
                   onItemOnClickListener.getAppKeFu(item);
               }
           }
       });
    }
    public void setOnItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.onItemOnClickListener = onItemOnClickListener;
    }


    /**
     * Receives the account bound to the tapped row.
     */
    public interface OnItemOnClickListener{
        void getAppKeFu(CustomerServiceModel.DataBean.AppKefuListBean appKefuListBean);
    }
}
