/*
 * Shows each string in its list as an image resolved through ContantUtils.getResUrl, shows the
 * discover_image_im overlay only when the type given to the constructor is 4, and reports image
 * taps as child clicks.
 */
package com.pellatra.green.fragment.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.utils.ImageLoader;

public class AddDiscoverImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int mType;
    public AddDiscoverImageAdapter(int type) {
        super(R.layout.tio_add_discover_image_item, null);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.image);
        ImageLoader.loadImage(mContext, imageView, ContantUtils.getResUrl(item));
        // Visibility is set both ways on every bind because rows are recycled; DiscoverAdapter
        // plays type 4 posts as video when they are tapped.
        helper.getView(R.id.discover_image_im).setVisibility( mType == 4 ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.image);
    }
}
