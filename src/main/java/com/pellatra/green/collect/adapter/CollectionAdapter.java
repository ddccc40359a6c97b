/*
 * Binds saved favorites of three kinds (text, image and video messages) into list rows and decides
 * what a tap on each does. When isCollect is true, a tap turns the favorite back into an IM
 * message, posts it in a CollectEvent on the EventBus, and finishes the activity. Otherwise a tap
 * previews the image or plays the video. Images and videos are first fetched to a local file
 * through FileUtils, and its SendListener callback builds the message; for a video the local file
 * is also read for size, rotation, duration and a cover frame. A long press asks for confirmation
 * and passes the item to the registered DeleteListener.
 */
package com.pellatra.green.collect.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.event.CollectEvent;
import com.pellatra.green.baselib.utils.FileShowUtils;
import com.pellatra.green.bean.VideoParams;
import com.pellatra.green.collect.mvp.CollectModel;
import com.pellatra.green.friendscircle.video.VideoPlayerActivity;
import com.pellatra.green.utils.FileUtils;
import com.pellatra.green.utils.ImageLoader;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each row's kind comes from getMsgType(); only the three TIM element types get content shown and
 * a tap action.
 */
public class CollectionAdapter extends BaseQuickAdapter<CollectModel.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    private DeleteListener deleteListener;
    private ArrayList<String> imags;
    private boolean isCollect;//是否从收藏点开聊天界面
    private String uid;
    private Activity activity;
    /**
     * Passed along unchanged in every CollectEvent that the send methods post.
     */
    private boolean isGroup;

    public void setImags(ArrayList<String> imags) {
        this.imags = imags;
    }

    public CollectionAdapter(int layoutResId, List<CollectModel.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    public CollectionAdapter(int layoutResId, List<CollectModel.DataBean.ListBean> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    /**
     * Only this constructor sets activity, uid and isGroup; the send methods use activity to close
     * the screen and isGroup to fill the event.
     */
    public CollectionAdapter(Activity activity,int layoutResId,  List<CollectModel.DataBean.ListBean> data, Context mContext, boolean isCollect,String uid,boolean isGroup) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.isCollect = isCollect;
        this.uid=uid;
        this.activity=activity;
        this.isGroup=isGroup;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectModel.DataBean.ListBean item) {
        TextView vFromeName = helper.getView(R.id.vFromeName);
        TextView v_delete = helper.getView(R.id.v_delete);
        TextView vTime = helper.getView(R.id.v_time);
        ImageView v_img = helper.getView(R.id.v_img);
        ImageView msgImageView = helper.getView(R.id.msgImageView);
        TextView content = helper.getView(R.id.v_content);
        RelativeLayout v_video_rl = helper.getView(R.id.v_video_rl);

        // The listener is set again on every bind because rows are recycled; it captures the
        // current item, so a reused row deletes the item it now shows.
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                delete(item);
                return false;
            }
        });


        // All three content views are set on each bind so a recycled row never keeps the previous
        // item's view; an unknown msgType hides all three, and the switch below then does nothing.
        content.setVisibility(item.getMsgType().equals("TIMTextElem")?View.VISIBLE:View.GONE);
        v_img.setVisibility(item.getMsgType().equals("TIMImageElem")?View.VISIBLE:View.GONE);
        v_video_rl.setVisibility(item.getMsgType().equals("TIMVideoElem")?View.VISIBLE:View.GONE);


        vTime.setText(item.getCreateTime());
        vFromeName.setText("来自："+item.getNick());

        switch (item.getMsgType()){
            case "TIMTextElem":
                content.setText(item.getMsgContent());
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A text row does nothing on tap unless the list was opened from the chat
                        // screen to pick a favorite.
                        if (isCollect){
                            sendTxt("TIMTextElem", item.getMsgContent());
                        }
                    }
                });
                break;
            case "TIMImageElem":
                // msgContent is passed through ContantUtils.getResUrl both for the thumbnail and
                // for the tap action, so both use the same address.
                ImageLoader.loadImage(mContext, v_img, ContantUtils.getResUrl(item.getMsgContent()));
                v_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isCollect){
                            sendImg("TIMImageElem", ContantUtils.getResUrl(item.getMsgContent()));
                        }else{
                            ArrayList<String> imageUrls = new ArrayList<>();
                            imageUrls.add(ContantUtils.getResUrl(item.getMsgContent()));
                            // A one-element list with start index 0 opens the viewer on this image
                            // alone.
                            FileShowUtils.openWatchImageActivity1(mContext, v, imageUrls, 0);
                        }
                    }
                });
                break;
            case "TIMVideoElem":
                // The video address itself is given to ImageLoader as the source for the
                // msgImageView thumbnail.
                ImageLoader.loadImage(mContext, msgImageView, ContantUtils.getResUrl(item.getMsgContent()));
                msgImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isCollect){
                            sendVideo("TIMVideoElem", ContantUtils.getResUrl(item.getMsgContent()));
                        }else{
                            VideoPlayerActivity.start(mContext, ContantUtils.getResUrl(item.getMsgContent()));
                        }
                    }
                });
                break;

        }

    }


    /**
     * Shows a cancelable yes/cancel dialog. Only the positive button reaches the listener; cancel,
     * back or tapping outside just closes it.
     */
    private void delete(CollectModel.DataBean.ListBean item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("温馨提示！");
        builder.setMessage("是否删除该条收藏？");
        builder.setCancelable(true);
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener registered, confirming only closes the dialog.
                if (deleteListener != null) {
                    deleteListener.delete(item);
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Implemented by the screen that owns the list, which performs the actual removal for the
     * confirmed item.
     */
    public interface DeleteListener {
        void delete(CollectModel.DataBean.ListBean item);
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }



    /**
     * Text needs no download, so the message is created and posted at once and then the picker
     * screen is closed.
     */
    private void sendTxt(String msgType,String text){
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        EventBus.getDefault().post(new CollectEvent(msgType,message,isGroup));
        activity.finish();
    }

    /**
     * createImageMessage takes a local file path, so the remote image is first saved through
     * FileUtils and the message is built and posted only in onSuccess. The cast requires mContext
     * to be an Activity, or a ClassCastException is thrown.
     */
    private void sendImg(String msgType,String path){
        FileUtils fileUtils=new FileUtils();
        fileUtils.loadFile((Activity)mContext,path);
        fileUtils.setListener(new FileUtils.SendListener() {
            @Override
            public void onSuccess(String filePath) {
                V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(filePath);
                EventBus.getDefault().post(new CollectEvent(msgType,message,isGroup));
                activity.finish();
            }

            @Override
            public void downloadProgress() {

            }
        });
    }


    /**
     * Width, height and rotation are kept as the raw metadata strings. Duration is converted from
     * milliseconds to whole seconds with rounding half up: 2500 ms becomes 2.5 and then "3". A
     * frame taken with getFrameAtTime() is saved as the cover image.
     */
    private VideoParams getPathVideoParams(String videoPath){
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(videoPath);
        String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        long duration = Long.valueOf(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        Bitmap bitmap = retr.getFrameAtTime();

        VideoParams params=new VideoParams();
        params.setWidth(width);
        params.setHeight(height);
        params.setRotation(rotation);
        params.setDuration(""+Math.round(duration*1.0/1000));
        params.setImgPath(saveBitmapToFile(bitmap));
        return params;
    }
    /**
     * Delegates to the chat UI library's FileUtil.saveBitmap with "JCamera" and returns the path
     * it gives back, used here as the video cover.
     */
    public String saveBitmapToFile(Bitmap bitmap) {
        return FileUtil.saveBitmap("JCamera", bitmap);
    }

    /**
     * Follows the same download flow as sendImg. After the download the local file is read by
     * getPathVideoParams. The duration string is parsed back into whole seconds, the saved frame
     * path becomes the snapshot, and the type is fixed as "mp4".
     */
    private void sendVideo(String msgType,String path){
        FileUtils fileUtils=new FileUtils();
        fileUtils.loadFile((Activity)mContext,path);
        fileUtils.setListener(new FileUtils.SendListener() {
            @Override
            public void onSuccess(String videoPath) {
                VideoParams params = getPathVideoParams(videoPath);
                V2TIMMessage message = V2TIMManager.getMessageManager().createVideoMessage(videoPath, "mp4", Integer.parseInt(params.getDuration()), params.getImgPath());
                EventBus.getDefault().post(new CollectEvent(msgType,message,isGroup));
                activity.finish();
            }

            @Override
            public void downloadProgress() {

            }
        });
    }
}
