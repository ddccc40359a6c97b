/*
 * Lets the user post text with one video per pick, uploading the picked video before the post is
 * sent. It follows the same sequential chain as the picture screen: updateImage uploads one path,
 * and the upload success callback adds the returned URL to images and messages handler. Handler
 * then refreshes the grid and moves to the next index until the list is done. The release button
 * joins the URLs with commas and sends them with a type code through SaveCirclePresenter, which
 * sends a refresh event and closes the screen on success.
 */
package com.pellatra.green.friendscircle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.pellatra.green.baselib.widge.dialog.SingletonProgressDialog;
import com.pellatra.green.certification.mvp.CertificationModel;
import com.pellatra.green.certification.mvp.CertificationPresenter;
import com.pellatra.green.certification.mvp.CertificationView;
import com.pellatra.green.certification.mvp.DeailRealInfoModel;
import com.pellatra.green.friendscircle.adapter.AddImageAdapter;
import com.pellatra.green.friendscircle.mvp.SaveCircleModel;
import com.pellatra.green.friendscircle.mvp.SaveCirclePresenter;
import com.pellatra.green.friendscircle.mvp.SaveCircleView;
import com.pellatra.green.friendscircle.view.GlideLoader;
import com.pellatra.green.utils.ClickUtils;
import com.huantansheng.easyphotos.utils.permission.PermissionUtil;
import com.lcw.library.imagepicker.ImagePicker;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class FriendsCircleIssueVideoActivity extends BaseLightActivity implements AddImageAdapter.AddImageListener {

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    private TitleBarLayout mTitleBar;
    private RecyclerView grid_view;
    private AddImageAdapter imageGridAdapter;
    private EditText text_edit;
    private Button release_btn;
    private ArrayList<String> mImagePaths; // 已选图片数据源
    /**
     * URLs returned for uploaded videos; this list is passed to the adapter, refreshed from
     * handler and joined into the post on release.
     */
    private List<String> images = new ArrayList<>();

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FriendsCircleIssueVideoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same layout as the picture screen, so initView looks up the same view ids.
        setContentView(R.layout.activity_friends_circle_issue_text);
        saveCirclePresenter.onCreate();
        certificationPresenter.onCreate();
        PermissionUtil.checkAndRequestPermissionsInActivity(this, getNeedPermissions());


        initView();

    }

    protected String[] getNeedPermissions() {
        // READ_EXTERNAL_STORAGE exists only from API 16, so older devices are asked for camera and
        // write access alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    private void initView() {
        grid_view = findViewById(R.id.grid_view);
        text_edit = findViewById(R.id.text_edit);
        release_btn = findViewById(R.id.release_btn);
        mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setTitle("发布", ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        imageGridAdapter = new AddImageAdapter(this, "4", images);
        imageGridAdapter.setAddImageListener(this);

        grid_view.setAdapter(imageGridAdapter);

        // A success adds the URL and passes the uploaded index to handler; an error hides the
        // dialog, and no further upload starts.
        certificationPresenter.attachView(new CertificationView() {
            @Override
            public void onSuccess(CertificationModel certificationModel, int from) {
                if (certificationModel != null) {
                    images.add(certificationModel.getData().getUrl());
                    // continue with the next selected file
                    Message message = new Message();
                    message.what = 0;
                    message.obj = mImagePaths;
                    message.arg1 = position;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void onSuccess(DeailRealInfoModel deailRealInfoModel, int from) {

            }

            @Override
            public void onError(String msg) {
                // URLs already uploaded stay in images and can still be posted after an error.
                hideUploadDialog();
                ToastUtil.toastShortMessage(msg);
            }
        });

        release_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isViewSingleClick(view)) {
                    return;
                }
                // Text or an uploaded video is required; a video that is still uploading does not
                // count until its URL is in images.
                if (text_edit.getText().toString().isEmpty() && images.size() < 1) {
                    ToastUtil.toastShortMessage("请填写或选择视频！");
                    return;
                }
               String  uri="";
                // Joins with commas and no trailing separator, so one URL gives just that URL and
                // two give "a,b".
                for (int u=0;u<images.size();u++){
                    uri+=images.get(u);
                    if(u<images.size()-1){
                        uri+=",";
                    }
                }
                // Stays 4 whenever any URL is present, whatever the text; only text with no URL
                // switches to 1, so "hi" alone gives 1 and a video with or without text gives 4.
                int type=4;
                if (!TextUtils.isEmpty(text_edit.getText().toString())&&images.size()<1){
                    type=1;
                }

                saveCirclePresenter.saveCircle(type, text_edit.getText().toString(), uri,"2");
            }
        });


        // On success the post is confirmed, a string event goes out on the default EventBus and
        // the screen closes; on error only a toast shows and the input stays.
        saveCirclePresenter.attachView(new SaveCircleView() {
            @Override
            public void onSuccess(SaveCircleModel saveCircleModel) {
                ToastUtil.toastShortMessage("发布成功");
                EventBus.getDefault().post("刷新朋友圈");
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtil.toastShortMessage(msg);

            }
        });

    }

    @Override
    public void addImage() {
        // Shows only videos, with no camera, and allows one item per pick; the result comes back
        // in onActivityResult under REQUEST_SELECT_IMAGES_CODE.
        ImagePicker.getInstance()
                .setTitle("选择视频")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(false)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .filterGif(true)//设置是否过滤gif图片
                .setMaxCount(1)//设置最大选择数目
                .setSingleType(true)//设置图片视频不能同时选择
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }


    /**
     * Index into mImagePaths of the file being uploaded; reset to 0 for each pick and advanced in
     * handler.
     */
    private int position = 0;
    /**
     * Created during activity construction on the main thread, so the grid refresh and the next
     * upload start run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Reads the index from arg1 and increments it after the refresh; with one path,
                // success at 0 leads to index 1, where updateImage hides the dialog.
                position = msg.arg1;
                imageGridAdapter.notifyDataSetChanged();
                position++;
                updateImage((ArrayList<String>) msg.obj,position);
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加视频返回
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            //获取选择器返回的数据
            mImagePaths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("当前选中图片路径：\n\n");
            for (int i = 0; i < mImagePaths.size(); i++) {
                stringBuffer.append(mImagePaths.get(i) + "\n\n");
            }

            // Resetting is needed because position still holds the end index of the previous pick.
            position=0;
            showUploadDialog();
            // Starts only the first upload; any later one begins from handler after a success.
            updateImage(mImagePaths,position);

        }
    }

    private void showUploadDialog() {
        SingletonProgressDialog.show_unCancel(this,"上传中");
    }


    private void hideUploadDialog() {
        SingletonProgressDialog.dismiss();
    }

    private CertificationPresenter certificationPresenter = new CertificationPresenter(FriendsCircleIssueVideoActivity.this);
    private SaveCirclePresenter saveCirclePresenter = new SaveCirclePresenter(FriendsCircleIssueVideoActivity.this);


    /**
     * Uploads entry i as a "file" part typed video/mp4 with the file's own name and returns at
     * once. Past the end of the list it hides the dialog, which also ends an empty pick.
     */
    private void updateImage(ArrayList<String> mImagePaths, final int i) {
        Log.e("TAG", "updateImage: ----------"+i);
        if (i>=mImagePaths.size()){
            hideUploadDialog();
            return;
        }

        File file = new File(mImagePaths.get(i));
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("video/mp4"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        certificationPresenter.uploadFile(body,2);

    }

    @Override
    protected void onDestroy() {
        // Each presenter's onDestory runs before the activity's own teardown, matching the
        // onCreate calls made at startup.
        saveCirclePresenter.onDestory();
        certificationPresenter.onDestory();
        super.onDestroy();
    }
}
