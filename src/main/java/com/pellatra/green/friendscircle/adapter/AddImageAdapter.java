/*
 * Shows the picked images or videos as a grid with one add button in the last cell, and lets the
 * user delete items, view images full screen or play a video. Type "3" sends taps to an image
 * browser built in openWatchImageActivity1, and type "4" sends them to VideoPlayerActivity. The
 * add button only forwards to AddImageListener. In the browser, a more button opens a dialog whose
 * second entry asks for storage permission and saves the shown image to the album.
 */
package com.pellatra.green.friendscircle.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.dialog.ListFragmentDialog;
import com.pellatra.green.baselib.utils.GlideImageEngine;
import com.pellatra.green.friendscircle.video.VideoPlayerActivity;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.listeners.OnLongClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.maning.mndialoglibrary.MStatusDialog;
import com.pellatra.green.utils.ImageLoader;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

/**
 *  添加图片,视频
 */
public class AddImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // viewType
    private static final int ITEM_TYPE_ONE = 1;
    /**
     * ITEM_TYPE_ONE marks the add-button cell and ITEM_TYPE_TWO a media cell; getItemViewType
     * chooses between them by position alone.
     */
    private static final int ITEM_TYPE_TWO = 2;


    private LayoutInflater inflater;

    private List<String> mData;
    private Context mContext;
    private AddImageListener addImageListener;
    /**
     * Mode string: "3" opens the full list in the image browser on tap. "4" shows the play mark,
     * plays the tapped video and hides the add button once one item exists.
     */
    private String mType;
    private ImageEngine imageEngine = new GlideImageEngine();

    /**
     * The list is stored as given, so deletes and addMoreItem change the caller's list too. It
     * must not be null, because listSize calls size on it for every count.
     */
    public AddImageAdapter(Context context, String type, List<String> list) {
        mType=type;
        mData = list;
        mContext = context;
        this.inflater = LayoutInflater.from(context);
    }



    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The last position is always the add button and every other position is a media cell, as
        // decided in getItemViewType.
        if (viewType == ITEM_TYPE_ONE) {
            return new MyHolder(inflater.inflate(R.layout.img_add, parent, false));
        } else {
            return new MyTWOHolder(inflater.inflate(R.layout.tio_add_discover_image_item, parent, false));
        }
    }

    class MyHolder extends BaseViewHolder {

        private final ImageView imageview;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.add_image_btn);

        }
    }

    class MyTWOHolder extends BaseViewHolder {

        private final ImageView imageview2;
        private final ImageView discover_image_im;
        private final ImageView discover_image_delete;

        public MyTWOHolder(@NonNull View itemView) {
            super(itemView);
            imageview2 = itemView.findViewById(R.id.image);
            discover_image_im = itemView.findViewById(R.id.discover_image_im);
            discover_image_delete = itemView.findViewById(R.id.discover_image_delete);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof MyHolder) {
            // In video mode the add button sits at position listSize, so it shows only while the
            // list is empty. For example, with one video its position is 1, so it is hidden.
            if(mType.equals("4")){
                ((MyHolder) holder).imageview.setVisibility(position>0?View.GONE:View.VISIBLE);
            }
            ((MyHolder) holder).imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addImageListener != null) {
                        addImageListener.addImage();
                    }
                }
            });
        }

        if (holder instanceof MyTWOHolder) {
            ((MyTWOHolder) holder).discover_image_delete.setVisibility(View.VISIBLE);
            ((MyTWOHolder) holder).discover_image_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured at bind time. The full notifyDataSetChanged
                    // rebinds every row, so each listener gets its shifted index after the
                    // removal.
                    mData.remove(position);
                    notifyDataSetChanged();
                }
            });
            ((MyTWOHolder) holder).discover_image_im.setVisibility(mType.equals("4")?View.VISIBLE:View.GONE);

            if(mData.size()>0){
                Log.e("TAG", "onBindViewHolder: "+ mData.get(position));

                ((MyTWOHolder) holder).imageview2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Image mode passes the whole list so the browser can page through it,
                        // starting at the tapped index.
                        if(mType.equals("3")){
                            openWatchImageActivity1(v,mData.toArray(new String[mData.size()]),position);
                        }else if(mType.equals("4")){
                            VideoPlayerActivity.start(v.getContext(),ContantUtils.getResUrl(mData.get(position)));

                        }
                    }
                });
                // Each path goes through ContantUtils.getResUrl before loading, the same
                // resolution the browser and the video player use.
                ImageLoader.loadImage(mContext, ((MyTWOHolder) holder).imageview2, ContantUtils.getResUrl(mData.get(position)));
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 2 items the count is 3, so positions 0 and 1 are media and position 2
        // is the add button. With an empty list, position 0 is the add button.
        if (position + 1 == getItemCount()) {// 最后一项为添加按钮
            return ITEM_TYPE_ONE;
        } else {
            return ITEM_TYPE_TWO;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the add button, so the count is never below 1.
        return listSize()+1;
    }

    /**
     * Appends to the shared list and redraws every row, which also moves the add button to the new
     * end.
     */
    public void addMoreItem(List<String> loarMoreDatas) {
        mData.addAll(loarMoreDatas);
        notifyDataSetChanged();
    }
    /**返回属性集合的大小*/
    public int listSize() {
        return mData.size();
    }

    /**
     * Callback for the add-button tap; with no listener set, the tap does nothing.
     */
    public interface AddImageListener {
        public void addImage();
    }

    public void setAddImageListener(AddImageListener addImageListener) {
        this.addImageListener = addImageListener;
    }
    /**
     * Builds an overlay with a more button and a page counter, resolves every path to a URL, and
     * opens the image browser over the tapped view at a clamped start index.
     */
    private void openWatchImageActivity1(View view, String[] image, int pos) {
        //自定义按钮view
        View customView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_view, null);
        ImageView moreView = customView.findViewById(R.id.iv_more);
        TextView tv_number_indicator = customView.findViewById(R.id.tv_number_indicator);

        // Looks up the browser's current activity and image at tap time, so the dialog acts on the
        // page now shown. It returns early if either lookup is null.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity currentActivity = MNImageBrowser.getCurrentActivity();
                ImageView currentImageView = MNImageBrowser.getCurrentImageView();
                if (currentImageView == null || currentActivity == null) {
                    return;
                }
                showListDialog(currentActivity, currentImageView);
            }
        });


        // The counter is 1-based: tapping index 0 of 3 images shows "1/3".
        tv_number_indicator.setText((pos + 1) + "/" + image.length);
        // With no images the counter is set but the browser never opens.
        if (image.length == 0) {

            return;
        }
        ArrayList<String> list = new ArrayList<>();
        for (String s : image) {
            list.add(ContantUtils.getResUrl(s));
        }
        //设置当前位置
        int currentPosition;
        // An out-of-range start index falls back to the first image; for example, pos 5 with 3
        // images starts at 0.
        if (pos < 0 || pos > list.size() - 1) {
            currentPosition = 0;
        } else {
            currentPosition = pos;
        }
        // The click and long-click handlers given here have empty bodies, so only paging and the
        // overlay's more button carry actions.
        MNImageBrowser.with(mContext)

                .setIndicatorType(ImageBrowserConfig.IndicatorType.Indicator_Number)
                //指示器Hide
                .setIndicatorHide(false)
                .setCustomShadeView(customView)

                //开始位置
                .setCurrentPosition(currentPosition)
                .setImageEngine(imageEngine)
                //图片集合
                .setImageList(list)
                //屏幕方向
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(FragmentActivity activity, View view, int position, String url) {

                    }
                })
                .setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public void onLongClick(final FragmentActivity activity, final View imageView, int position, String url) {
                    }
                })
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (tv_number_indicator != null) {


                            // Keeps the overlay counter in step with paging, taking the total from
                            // the browser's own image list.
                            tv_number_indicator.setText((position + 1) + "/" + MNImageBrowser.getImageList().size());
                        }

                    }
                })
                //是否全屏显示
                .setFullScreenMode(true)
                //设置指示器大小
                .setIndicatorTextSize(16)
                //设置指示器字体颜色
                .setIndicatorTextColor("#000000")
                //设置窗口背景颜色
                .setWindowBackgroundColor("#000000")
                .show(view);

    }
    /**
     * 显示选择dialog
     */
    private void showListDialog(final FragmentActivity activity, final ImageView imageView) {
        // Only entry 1 has an action, which is saving the shown image. Entry 0 and any other index
        // just close the switch.
        ListFragmentDialog fragmentDialog = new ListFragmentDialog(new ListFragmentDialog.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        break;
                    case 1://保存图片
                        checkPermissionAndSaveImage(activity, imageView);
                        break;
                    default:
                        break;
                }
            }
        });
        fragmentDialog.show(activity.getSupportFragmentManager(), "");
    }
    /**
     * 检查权限并保存图片
     */
    private void checkPermissionAndSaveImage(final FragmentActivity activity, final ImageView imageView) {

        //申请读写权限，为了保存图片

        AndPermission.with(mContext)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Renders the view's on-screen content into its drawing cache, so the
                        // saved picture is what is displayed rather than the source file.
                        imageView.buildDrawingCache(true);
                        imageView.buildDrawingCache();
                        Bitmap bitmap = imageView.getDrawingCache(); // 获取图片
                        // save2Album returns null on failure, so a non-null result counts as
                        // saved. The bitmap is written as PNG.
                        boolean saved = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG) != null;
                        imageView.setDrawingCacheEnabled(false);
                        MStatusDialog statusDialog = new MStatusDialog(activity);
                        statusDialog.show(saved ? "保存成功" : "保存失败", activity.getResources().getDrawable(saved ? R.drawable.icon_save_success : R.drawable.icon_save_fail));
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // If storage permission is refused, nothing is written and the failure
                        // dialog is shown instead.
                        MStatusDialog statusDialog = new MStatusDialog(activity);
                        statusDialog.show("权限获取失败", activity.getResources().getDrawable(R.drawable.icon_save_fail));
                    }
                })
                .start();

    }
}
