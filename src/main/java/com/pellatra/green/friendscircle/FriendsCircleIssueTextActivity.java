/*
 * Lets the user compose a post of text plus up to nine pictures: it uploads each picked picture,
 * then sends the post. The picker's paths go through updateImage one at a time. Each successful
 * upload callback adds the returned URL to images and posts a message to handler, which refreshes
 * the grid and advances position to start the next upload, so uploads run strictly in sequence.
 * The release button joins the collected URLs with commas, picks a type code from whether text and
 * URLs are present, and hands them to SaveCirclePresenter, whose success callback sends a refresh
 * event and closes the screen.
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

import com.blankj.utilcode.util.GsonUtils;
import com.pellatra.green.MyApplication;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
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
import com.pellatra.green.utils.SharedPreferencesUtil;
import com.huantansheng.easyphotos.utils.permission.PermissionUtil;
import com.lcw.library.imagepicker.ImagePicker;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the adapter's listener in initView, so the adapter can call addImage to open the
 * picker.
 */
public class FriendsCircleIssueTextActivity extends BaseLightActivity implements AddImageAdapter.AddImageListener {

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    private TitleBarLayout mTitleBar;
    private RecyclerView grid_view;
    private AddImageAdapter imageGridAdapter;
    private EditText text_edit;
    private Button release_btn;
    /**
     * Replaced as a whole by each picker result; the upload chain reads it by index through
     * position.
     */
    private ArrayList<String> mImagePaths; // 已选图片数据源
    /**
     * URLs returned by the server for uploaded pictures, in upload order; this list object is
     * passed to the adapter, refreshed from handler and joined into the post on release.
     */
    private List<String> images = new ArrayList<>();

    /**
     * Opens this screen from the given activity with no extras.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, FriendsCircleIssueTextActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_circle_issue_text);
        // Both presenters already exist here because they are field initializers; each gets
        // onCreate before initView attaches its view, and the matching onDestory calls come in
        // onDestroy.
        saveCirclePresenter.onCreate();
        certificationPresenter.onCreate();
        PermissionUtil.checkAndRequestPermissionsInActivity(this, getNeedPermissions());


        initView();

    }

    protected String[] getNeedPermissions() {
        // READ_EXTERNAL_STORAGE exists only from API 16 (JELLY_BEAN), so older devices are asked
        // for camera and write access alone.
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
        imageGridAdapter = new AddImageAdapter(this, "3", images);
        imageGridAdapter.setAddImageListener(this);

        grid_view.setAdapter(imageGridAdapter);

        // Upload callbacks drive the sequential chain: a success adds the URL and hands the
        // current index to handler, while an error ends the chain.
        certificationPresenter.attachView(new CertificationView() {
            @Override
            public void onSuccess(CertificationModel certificationModel, int from) {
                if (certificationModel != null) {
                    images.add(certificationModel.getData().getUrl());
                    // continue with the next selected file
                    Message message = new Message();
                    message.what = 0;
                    message.obj = mImagePaths;
                    // arg1 carries the index that just finished; handler adds one to it to choose
                    // the next file.
                    message.arg1 = position;
                    handler.sendMessage(message);
                }

            }

            @Override
            public void onSuccess(DeailRealInfoModel deailRealInfoModel, int from) {

            }

            @Override
            public void onError(String msg) {
                // No message is sent on error, so the remaining files are not uploaded; URLs
                // already added stay in images and can still be posted.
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
                // Posting needs text or at least one uploaded URL; a picture that is still
                // uploading does not count until its URL is in images.
                if (text_edit.getText().toString().isEmpty() && images.size() < 1) {
                    ToastUtil.toastShortMessage("请填写或选择图文！");
                    return;
                }
               String  uri="";
                // Joins with commas and no trailing separator: for URLs a, b and c uri becomes
                // "a,b,c", and with no URLs it stays empty.
                for (int u=0;u<images.size();u++){
                    uri+=images.get(u);
                    if(u<images.size()-1){
                        uri+=",";
                    }
                }
                // Text only gives 1, pictures only give 2 and both give 3, while any other
                // combination falls to 4; for text "hi" with two URLs the third branch sets 3.
                int type=0;
                if (!TextUtils.isEmpty(text_edit.getText().toString())&&images.size()<1){
                    type=1;
                }else if (TextUtils.isEmpty(text_edit.getText().toString())&&images.size()>0){
                    type=2;
                }else if (!TextUtils.isEmpty(text_edit.getText().toString())&&images.size()>0){
                    type=3;
                }else {
                    type=4;
                }


                Log.e("url====", uri);
                saveCirclePresenter.saveCircle(type, text_edit.getText().toString(), uri,"2");
            }
        });


        // On success the post is confirmed, a string event goes out on the default EventBus for
        // its subscribers, and the screen closes; on error only a toast shows and the entered
        // content stays.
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
        // The limit is 9 minus the URLs already uploaded, so with 4 uploaded the picker allows 5
        // more; a new pick replaces mImagePaths but appends to images.
        ImagePicker.getInstance()
                .setTitle("选择图片")//设置标题
                .showCamera(true)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .filterGif(true)//设置是否过滤gif图片
                .setMaxCount(9 - images.size())//设置最大选择图片数目
                .setSingleType(true)//设置图片视频不能同时选择
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .start(this, REQUEST_SELECT_IMAGES_CODE);//REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode
    }


    /**
     * Index into mImagePaths of the file being uploaded; reset to 0 for each picker result and
     * advanced in handler.
     */
    private int position = 0;
    /**
     * Created while the activity is constructed on the main thread, so its messages run there; the
     * presenter callback and the OkHttp callback in uploadMultiFile both reach the adapter only
     * through this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Reads the index back from arg1 and increments it only after the refresh; with
                // three paths, successes at 0, 1 and 2 lead to index 3, where updateImage hides
                // the dialog.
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
        //添加图片返回
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            //获取选择器返回的数据
            mImagePaths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("当前选中图片路径：\n\n");
            for (int i = 0; i < mImagePaths.size(); i++) {
                stringBuffer.append(mImagePaths.get(i) + "\n\n");
            }
            // Resetting matters because position still holds the end index of the previous batch.
            position=0;
            // The non-cancelable dialog stays up until updateImage runs past the last path or an
            // upload error hides it.
            showUploadDialog();
            // Starts only the first upload; each later one is started from handler after the
            // previous one succeeds.
            updateImage(mImagePaths,position);

        }
    }

    private void showUploadDialog() {
        SingletonProgressDialog.show_unCancel(this,"上传中");
    }


    private void hideUploadDialog() {
        SingletonProgressDialog.dismiss();
    }

    private CertificationPresenter certificationPresenter = new CertificationPresenter(FriendsCircleIssueTextActivity.this);
    private SaveCirclePresenter saveCirclePresenter = new SaveCirclePresenter(FriendsCircleIssueTextActivity.this);

    private void updateImage(ArrayList<String> mImagePaths, final int i) {
        Log.e("TAG", "updateImage: ----------"+i);
        if (i>=mImagePaths.size()){
            hideUploadDialog();
            return;
        }
        File file = new File(mImagePaths.get(i));
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
       certificationPresenter.uploadfile(body,2);

    }


    /**
     * Uploads one local path directly with OkHttp to the upload endpoint under the base URL. It
     * sends the part as "head_image" with an imagetype field, a platform header and the token
     * saved under "token" in shared preferences.
     */
    private void uploadMultiFile(String mImagePaths) {
        File file = new File(mImagePaths);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("image/*"), file);
        //创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "head_image", requestFile)
                .addFormDataPart("imagetype", "multipart/form-data")
                .build();
        Request request = new Request.Builder()
                .url(ContantUtils.getBaseUrl() + "/file/api/minio/uploadFile")
                .addHeader("PfromType", "android")
                .addHeader("EtalkToken", SharedPreferencesUtil.getString(MyApplication.instance(), "token", ""))
                .post(multipartBody)
                .build();
        // A new client is built for each call; enqueue runs the request off the main thread, and
        // OkHttp delivers onResponse and onFailure on a background thread.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject result = new JSONObject(response.body().string());
                    Log.e("result2", result.toString());
                    CertificationModel certificationModel = GsonUtils.fromJson(result.toString(), CertificationModel.class);
                    if (certificationModel != null) {
                        // Only code 200 counts as success: the URL is added and the same
                        // continuation message as in the presenter path goes to handler, which
                        // moves the work back to the main thread. Any other code shows the server
                        // message and ends the chain.
                        if (certificationModel.getCode() == 200) {
                            images.add(certificationModel.getData().getUrl());
                            Message message = new Message();
                            message.what = 0;
                            message.obj = FriendsCircleIssueTextActivity.this.mImagePaths;
                            message.arg1 = position;
                            handler.sendMessage(message);
                        } else {
                            ToastUtil.toastShortMessage(certificationModel.getMsg());
                        }

                    }

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only shows the error; nothing is sent to handler, so the chain
                // stops.
                ToastUtil.toastShortMessage(e.getMessage());
            }
        });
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
