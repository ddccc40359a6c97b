/*
 * Binds each feed post to a row: avatar, name (remark name before nick), text, time, a nested
 * comment list, a nested media grid, the like count with the likers' names, and a delete control
 * shown only on the current user's own posts. Each bind makes fresh CommenAdapter and
 * AddDiscoverImageAdapter instances for the nested RecyclerViews. Their child clicks either go to
 * the CommentClick set through setCommentClick, open VideoPlayerActivity, or open the
 * MNImageBrowser full-screen viewer. Delete, like and comment taps are registered as child clicks
 * for the host's own listener. Inside the viewer, a custom overlay keeps a page counter and opens
 * a menu whose save entry asks for storage permission and writes the shown image to the album.
 */
package com.pellatra.green.fragment.adapter;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.dialog.ListFragmentDialog;
import com.pellatra.green.baselib.utils.GlideImageEngine;
import com.pellatra.green.fragment.mvp.FriendsCircleListModel;
import com.pellatra.green.friendscircle.DiscoverActivity;
import com.pellatra.green.friendscircle.video.VideoPlayerActivity;
import com.pellatra.green.utils.CheckableImageView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.maning.imagebrowserlibrary.ImageEngine;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.MNImageBrowserActivity;
import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.listeners.OnLongClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;
import com.maning.mndialoglibrary.MStatusDialog;
import com.nortanex.httpclient.callback.TioFileCallback;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoverAdapter extends BaseQuickAdapter<FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO, BaseViewHolder> {
    /**
     * Receives taps from the nested comment lists; until setCommentClick is called it is null and
     * those taps are dropped.
     */
    private CommentClick commentClick;
    /**
     * One Glide-backed engine, shared by every image browser this adapter opens.
     */
    private ImageEngine imageEngine = new GlideImageEngine();
    /**
     * When false, avatar taps do nothing; it starts true, so by default an avatar tap opens
     * DiscoverActivity for that post's uid with the argument 1.
     */
    private boolean isDiscover = true;

    /**
     * Both methods get the post and the position of the comment inside that post's comment list,
     * not the post's position in this adapter.
     */
    public interface CommentClick {
        void comment(FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO item, int pos);
        void commentLongClick(FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO item, int pos);
    }

    public boolean isDiscover() {
        return isDiscover;
    }

    public void setDiscover(boolean discover) {
        isDiscover = discover;
    }

    public DiscoverAdapter(List<FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO> data) {
        super(R.layout.tio_discover_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO item) {
        RecyclerView commandView = helper.getView(R.id.command_listView);
        // A new comment adapter is made on every bind, so no listener or data from a recycled
        // row's previous post carries over; the lambdas below capture this bind's item.
        CommenAdapter commenAdapter = new CommenAdapter();
        commandView.setAdapter(commenAdapter);
        commenAdapter.setOnItemChildClickListener((adapter, view, posi) -> {
            if(commentClick != null){
                commentClick.comment(item, posi);
            }
        });

        commenAdapter.setOnItemChildLongClickListener((adapter, view, pos) -> {
            if(commentClick != null){
                commentClick.commentLongClick(item, pos);
            }
            return false;
        });

        // With a null comment list the fresh adapter, created with null data, just stays empty.
        if(item.getCircleCommentVos() != null){
            commenAdapter.setNewData(item.getCircleCommentVos());
        }

        ImageView avatar = helper.getView(R.id.avatar_img);
        // The avatar path is made into a full URL by ContantUtils.getResUrl before Glide loads it.
        Glide.with(mContext).load(ContantUtils.getResUrl(item.getAvatar())).into(avatar);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isDiscover is read when the tap happens, so setDiscover also changes rows that
                // are already bound.
                if(isDiscover()) {
                    DiscoverActivity.startActivity(mContext, item.getUid() + "", 1);
                }
            }
        });
        ((TextView) helper.getView(R.id.nick_name_tv)).
                setText(!TextUtils.isEmpty(item.getRemarkname())?item.getRemarkname():item.getNick());
        ((TextView) helper.getView(R.id.body_tv)).setText(item.getContent());
        ((TextView) helper.getView(R.id.time_tv)).setText(item.getCreateTime());
        CheckableImageView tumItem = helper.getView(R.id.ivThumb);
        TextView tumTv = helper.getView(R.id.tvThumb);
        TextView multi_praise = helper.getView(R.id.multi_praise_tv);
        View line = helper.getView(R.id.line_v);

        // Count, likers' line and divider follow the like list: 3 likes show "3" with both views
        // visible, 0 likes show "0" with both hidden, and a null list shows an empty count with
        // both hidden.
        if(item.getCircleLikeVos() != null) {
            tumTv.setText(item.getCircleLikeVos().size()+"");
            multi_praise.setVisibility(item.getCircleLikeVos().size() > 0 ? View.VISIBLE : View.GONE);
            line.setVisibility(item.getCircleLikeVos().size() > 0 ? View.VISIBLE : View.GONE);
        }else{
            tumTv.setText("");
            multi_praise.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        RecyclerView discover_image_rv = helper.getView(R.id.discover_image_rv);
        // The post type is passed down so the image adapter can show its overlay for type 4.
        AddDiscoverImageAdapter addDiscoverImageAdapter = new AddDiscoverImageAdapter(item.getType());
        discover_image_rv.setAdapter(addDiscoverImageAdapter);
        // url holds comma-separated paths, so "a.jpg,b.jpg" gives two cells; a null url leaves the
        // fresh grid empty.
        if(item.getUrl() != null) {
            addDiscoverImageAdapter.setNewData(initImages(item.getUrl()));
        }
        addDiscoverImageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 4 sends the whole url field as one video address; other types split the
                // same field again, so the browser opens on the tapped cell's position.
                if(item.getType() == 4){
                    VideoPlayerActivity.start(view.getContext(), ContantUtils.getResUrl(item.getUrl()));
                }else {
                    openWatchImageActivity1(view, item.getUrl().split(","), position);
                }
            }
        });
        UserInfo userInfo = UserInfo.getInstance();
        // The delete control is visible only when the post's uid, as a string, equals the current
        // user id; the click is registered either way, but a hidden view gets no taps.
        helper.getView(R.id.delete_tv).setVisibility(userInfo.getUserId().equals(""+item.getUid()) ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.delete_tv);

        //点赞
        helper.addOnClickListener(R.id.llThumb);
        //评论
        helper.addOnClickListener(R.id.llComment);

        // Builds "name1,name2," using the remark name or else the nick, then cuts the trailing
        // comma, so likers A and B give "A,B"; an empty list leaves the text unset, but that view
        // was already hidden above.
        if(item.getCircleLikeVos() != null){
            StringBuilder stringBuilder = new StringBuilder();
            for(FriendsCircleListModel.DataDTO.PageUtilDTO.ListDTO.CircleLikeVosDTO dto : item.getCircleLikeVos()){
                stringBuilder.append(TextUtils.isEmpty(dto.getRemarkname())?dto.getNick():dto.getRemarkname()).append(",");
            }
            if(!TextUtils.isEmpty(stringBuilder.toString())){
                multi_praise.setText(stringBuilder.toString().substring(0, stringBuilder.toString().length() -1));
            }
        }
        // Clearing the check mark first keeps a recycled row from showing the previous post's
        // liked state; it is turned on below only when a like by the current user is found.
        tumItem.setChecked(false);
        // This early return is the last step of the bind, so nothing else is skipped.
        if(item.getCircleLikeVos() == null){
            return;
        }
        // A like matches the current user by uid. This method only ever sets thumb to true on the
        // item.
        for (int i = 0; i < item.getCircleLikeVos().size(); i++) {
            if (userInfo.getUserId().equals(""+item.getCircleLikeVos().get(i).getUid())) {
                item.setThumb(true);
                tumItem.setChecked(true);
                break;
            }
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input; Arrays.asList gives a fixed-size
     * list backed by the split array.
     */
    private List<String> initImages(String url){
        if(url == null || url.isEmpty()){
            return null;
        }
        String[] imags = url.split(",");
        return Arrays.asList(imags);
    }

    private void openWatchImageActivity(View view, String[] image, int pos) {
        List<String> imageList = new ArrayList<>(image.length);
        int i = 0;
        for (String url : image) {
            imageList.add(i, ContantUtils.getResUrl(url));
            i++;
        }
    }

    /**
     * The log tag reuses the browser activity's simple class name.
     */
    private static final String TAG = MNImageBrowserActivity.class.getSimpleName();
    /**
     * The overlay counter is set before the empty check and is then rewritten on every page
     * change; for example, pos 1 with 3 images first shows "2/3".
     */
    private void openWatchImageActivity1(View view, String[] image, int pos) {
        View customView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_view, null);
        ImageView mIvMore = customView.findViewById(R.id.iv_more);
        TextView tv_number_indicator = customView.findViewById(R.id.tv_number_indicator);
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more button acts on whatever page the browser shows at tap time, fetched
                // through MNImageBrowser's static accessors, and does nothing if the activity or
                // image view is gone.
                FragmentActivity currentActivity = MNImageBrowser.getCurrentActivity();
                ImageView currentImageView = MNImageBrowser.getCurrentImageView();
                if (currentImageView == null || currentActivity == null) {
                    return;
                }
                showListDialog(currentActivity, currentImageView);
            }
        });

        tv_number_indicator.setText((pos + 1) + "/" + image.length);
        if (image.length == 0) return;

        //图片数据
        List<String> imageList = new ArrayList<>();
        for (String url : image) {
            imageList.add(ContantUtils.getResUrl(url));
        }

        //默认显示的位置
        int currentPos = pos;
        // A start position out of range falls back to the first image; pos 5 with 3 images opens
        // at 0.
        if (currentPos < 0 || currentPos > imageList.size() - 1) {
            currentPos = 0;
        }

        //开始设置数据
        MNImageBrowser.with(mContext)
                //数字指示器
                .setIndicatorType(ImageBrowserConfig.IndicatorType.Indicator_Number)
                .setIndicatorHide(false)
                //自定义蒙层
                .setCustomShadeView(customView)
                //当前显示的位置
                .setCurrentPosition(currentPos)
                //图片引擎
                .setImageEngine(imageEngine)
                //图片数据
                .setImageList(imageList)
                //设置屏幕方向样式
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                //设置图片点击监听事件
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(FragmentActivity activity, View view, int position, String imageURL) {
                    }
                })
                //设置图片长按点击事件
                .setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public void onLongClick(final FragmentActivity activity, final View imageView, int pos, String imageURL) {
                    }
                })
                //设置页面切换监听
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        Log.i(TAG, "onPageSelected:" + position);
                        if (tv_number_indicator != null) {
                            // The total comes from the browser's own list, which is the imageList
                            // passed in here.
                            tv_number_indicator.setText((position + 1) + "/" + MNImageBrowser.getImageList().size());
                        }
                    }
                })
                //隐藏手机状态栏
                .setFullScreenMode(true)
                //设置指示器（数字指示器）字体大小和字体颜色
                .setIndicatorTextSize(16)
                .setIndicatorTextColor("#000000")
                //设置背景颜色
                .setWindowBackgroundColor("#000000")
                //开启预览
                .show(view);
    }

    /**
     * Only menu position 1 has an action, saving the current image; any other position does
     * nothing.
     */
    private void showListDialog(final FragmentActivity activity, final ImageView imageView) {
        ListFragmentDialog listFragmentDialog = new ListFragmentDialog(new ListFragmentDialog.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    //保存图片
                    case 1:
                        //权限请求
                        AndPermission.with(mContext)
                                .runtime()
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        //保存图片
                                        imageView.buildDrawingCache(true);
                                        // The drawing cache gives a bitmap of what the ImageView
                                        // currently shows, so the saved picture is the displayed
                                        // rendering, not the downloaded file.
                                        imageView.buildDrawingCache();
                                        Bitmap bmp = imageView.getDrawingCache();// 拿到图片截图
                                        // A non-null result from save2Album counts as success and
                                        // picks the status dialog's text and icon.
                                        boolean saved = ImageUtils.save2Album(bmp, Bitmap.CompressFormat.PNG) != null;
                                        // 禁止绘图缓存（截图）
                                        imageView.setDrawingCacheEnabled(false);
                                        MStatusDialog mStatusDialog = new MStatusDialog(activity);
                                        mStatusDialog.show(saved ? "保存成功" : "保存失败", activity.getResources().getDrawable(saved ? R.drawable.icon_save_success : R.drawable.icon_save_fail));
                                    }
                                })
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        // If permission is denied, a failure status is shown and
                                        // nothing is saved.
                                        MStatusDialog mStatusDialog = new MStatusDialog(activity);
                                        mStatusDialog.show("权限获取失败", activity.getResources().getDrawable(R.drawable.icon_save_fail));
                                    }
                                })
                                .start();
                        break;
                }
            }
        });
        listFragmentDialog.show(activity.getSupportFragmentManager(), "");
    }

    //需要的权限
    protected String[] getNeedPermissions() {
        // READ_EXTERNAL_STORAGE is only requested from JELLY_BEAN (API 16) on, the level where
        // that permission first exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
        } else {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
    }

    private void downloadFile(String url) {
        if (url == null) return;
        downloadWithTip(url, (Activity) mContext);
    }

    public void downloadWithTip(String url, final Activity activity) {
        // Downloads the url to a file through OkGo, then decodes it and saves the bitmap to the
        // album, with a toast for success, save failure or load error.
        OkGo.<File>get(url).execute(new TioFileCallback() {
            @Override
            public void onSuccess(Response<File> response) {
                Bitmap bmp = BitmapFactory.decodeFile(response.body().getAbsolutePath());
                boolean saved = ImageUtils.save2Album(bmp, Bitmap.CompressFormat.PNG) != null;
                ToastUtils.showShort(saved ? "保存成功" : "保存失败");
            }

            @Override
            public void onError(Response<File> response) {
                ToastUtils.showShort("加载失败");
            }

            @Override
            public void downloadProgress(Progress progress) {
                String downloadLength = Formatter.formatFileSize(Utils.getApp(), progress.currentSize);
                String totalLength = Formatter.formatFileSize(Utils.getApp(), progress.totalSize);
                String speed = Formatter.formatFileSize(Utils.getApp(), progress.speed);
                NumberFormat numberFormat = NumberFormat.getPercentInstance();
                numberFormat.setMinimumFractionDigits(2);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<File, ? extends Request> request) {
            }
        });
    }

    /**
     * Replaces any earlier callback; passing null stops comment taps from being forwarded.
     */
    public void setCommentClick(CommentClick commentClick){
        this.commentClick = commentClick;
    }
}
