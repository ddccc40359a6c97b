/*
 * Shows an identity-verification screen in one of two modes, chosen by a boolean intent extra. The
 * editable mode lets the user pick front and back card photos, uploads each one, and submits the
 * name, the ID number and the uploaded URLs. The read-only mode only displays stored details. In
 * both modes the presenter first loads the existing details, which prefill the fields, the two
 * photo URLs and the card id. Upload results come back through one callback with judge 2 for the
 * front or 3 for the back. Any other judge value finishes the activity.
 */
package com.pellatra.green.certification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pellatra.green.R;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.certification.mvp.CertificationModel;
import com.pellatra.green.certification.mvp.CertificationPresenter;
import com.pellatra.green.certification.mvp.CertificationView;
import com.pellatra.green.certification.mvp.DeailRealInfoModel;
import com.pellatra.green.friendscircle.view.GlideLoader;
import com.pellatra.green.wight.CustomKeyboard;
import com.pellatra.green.wight.MyKeyboardView;
import com.lcw.library.imagepicker.ImagePicker;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CertificationActivity extends BaseLightActivity {
    private TitleBarLayout mTitleBar;
    /**
     * Picker request codes. onActivityResult maps them to upload judge values 2 and 3, which the
     * view callback then uses to pick the target image.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private static final int REQUEST_SELECT_IMAGES_CODE_SIDE = 2;
    private ArrayList<String> mImagePaths;
    /**
     * Stays empty unless the detail load returns a non-null card id, and is passed as-is to
     * commitRealInfo.
     */
    private String mCardId = "";
    private ImageView img_front;
    private ImageView img_reverseside;
    /**
     * Defaults to true, the same default used when reading the extra, so a launch without the
     * extra opens the editable mode.
     */
    private boolean isEable = true;
    private LinearLayout ll_tab;
    private TextView login_btn;
    private EditText login_user_name;
    private EditText login_shenfenzheng;
    private CustomKeyboard mCustomKeyboard;
    private RelativeLayout rl_front;
    private RelativeLayout rl_reverseside;
    private TextView tv_status;
    private CertificationPresenter certificationPresenter = new CertificationPresenter(this);
    /**
     * Both URLs stay empty until an upload or the detail load fills them, and the submit button
     * does nothing while either one is empty.
     */
    private String frontStringUrl = "";
    private String reversesideStringUrl= "";

    /**
     * Pass true for the editable certification mode or false for the read-only account view.
     */
    public static void startActivity(Activity activity, boolean eable) {
        Intent intent = new Intent(activity, CertificationActivity.class);
        intent.putExtra("TYPE", eable);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // The presenter's onCreate runs before initView attaches the view and sends the first
        // detail request.
        certificationPresenter.onCreate();
        // Must be read before initView, because initView branches on it to build one mode or the
        // other.
        isEable = getIntent().getBooleanExtra("TYPE", true);
        initView();

    }

    private void initView() {
        mTitleBar = findViewById(R.id.certification_titlebar);
        img_front = findViewById(R.id.img_front);
        rl_front = findViewById(R.id.rl_front);
        tv_status = findViewById(R.id.tv_status);
        rl_reverseside = findViewById(R.id.rl_reverseside);
        login_shenfenzheng = findViewById(R.id.login_shenfenzheng);
        MyKeyboardView myKeyboardView = findViewById(R.id.customKeyboard);
        login_user_name = findViewById(R.id.login_user_name);
        img_reverseside = findViewById(R.id.img_reverseside);
        ll_tab = findViewById(R.id.ll_tab);
        login_btn = findViewById(R.id.login_btn);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificationActivity.this.finish();
            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        if(isEable){
            myKeyboardView.setVisibility(View.VISIBLE);
            // The custom keyboard is bound to the ID-number field and starts hidden until the
            // field gains focus.
            mCustomKeyboard = new CustomKeyboard(this, myKeyboardView, login_shenfenzheng);
            mCustomKeyboard.hideKeyboard();
            //身份证号输入框获取焦点时显示自定义键盘，隐藏系统输入法。
            login_shenfenzheng.setShowSoftInputOnFocus(false);
            // Gaining focus shows the custom keyboard and calls hideSoftInput. Losing focus hides
            // the custom keyboard again.
            login_shenfenzheng.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mCustomKeyboard.showKeyboard();
                        hideSoftInput();
                    } else {
                        mCustomKeyboard.hideKeyboard();
                    }
                }
            });
            ll_tab.setVisibility(View.VISIBLE);
            mTitleBar.setTitle(getResources().getString(R.string.certification), ITitleBarLayout.Position.MIDDLE);
            // The front and back pickers differ only in request code. Each allows one image,
            // camera included, with GIFs filtered out.
            rl_front.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePicker.getInstance()
                            .setTitle("选择图片")//设置标题
                            .showCamera(true)//设置是否显示拍照按钮
                            .showImage(true)//设置是否展示图片
                            .showVideo(false)//设置是否展示视频
                            .filterGif(true)//设置是否过滤gif图片
                            .setMaxCount(1)//设置最大选择图片数目
                            .setSingleType(true)//设置图片视频不能同时选择
                            .setImageLoader(new GlideLoader())//设置自定义图片加载器
                            .start(CertificationActivity.this, REQUEST_SELECT_IMAGES_CODE);
                }
            });
            rl_reverseside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImagePicker.getInstance()
                            .setTitle("选择图片")//设置标题
                            .showCamera(true)//设置是否显示拍照按钮
                            .showImage(true)//设置是否展示图片
                            .showVideo(false)//设置是否展示视频
                            .filterGif(true)//设置是否过滤gif图片
                            .setMaxCount(1)//设置最大选择图片数目
                            .setSingleType(true)//设置图片视频不能同时选择
                            .setImageLoader(new GlideLoader())//设置自定义图片加载器
                            .start(CertificationActivity.this, REQUEST_SELECT_IMAGES_CODE_SIDE);
                }
            });
            login_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the two photo URLs are checked. The name and ID number are sent as
                    // typed, and a missing photo gives no feedback.
                    if(!TextUtils.isEmpty(frontStringUrl) && !TextUtils.isEmpty(reversesideStringUrl)){
                        certificationPresenter.commitRealInfo(mCardId,login_user_name.getText().toString(),login_shenfenzheng.getText().toString(),frontStringUrl,reversesideStringUrl);
                    }
                }
            });
        }else {
            myKeyboardView.setVisibility(View.GONE);
            ll_tab.setVisibility(View.GONE);
            mTitleBar.setTitle("账户信息", ITitleBarLayout.Position.MIDDLE);
            login_user_name.setEnabled(false);
            login_shenfenzheng.setEnabled(false);
            login_btn.setVisibility(View.GONE);
        }
        // Attached after all listeners are set and just before the detail request, so the first
        // results find the view in place.
        certificationPresenter.attachView(new CertificationView() {
            @Override
            public void onSuccess(CertificationModel certificationModel,int judge) {
                // Stores the raw server URL for submission, but loads the image through getResUrl
                // for display. For example, judge 2 sets frontStringUrl and fills img_front.
                if(judge == 2){
                    frontStringUrl = certificationModel.getData().getUrl();
                    Glide.with(CertificationActivity.this).load(ContantUtils.getResUrl(certificationModel.getData().getUrl())).into( img_front);
                }else if(judge == 3){
                    reversesideStringUrl = certificationModel.getData().getUrl();
                    Glide.with(CertificationActivity.this).load(ContantUtils.getResUrl(certificationModel.getData().getUrl())).into( img_reverseside);
                }else {
                    finish();
                }
            }

            @Override
            public void onSuccess(DeailRealInfoModel deailRealInfoModel, int judge) {
                // A null model or null data leaves every field and URL unchanged.
                if(deailRealInfoModel!= null && deailRealInfoModel.getData()!= null){
                    if(deailRealInfoModel.getData().getCardFront()!= null){
                        Glide.with(CertificationActivity.this).load(ContantUtils.getResUrl(deailRealInfoModel.getData().getCardFront())).into( img_front);
                        frontStringUrl =  deailRealInfoModel.getData().getCardFront();
                    }
                    if(deailRealInfoModel.getData().getCardBack()!= null){
                        Glide.with(CertificationActivity.this).load(ContantUtils.getResUrl(deailRealInfoModel.getData().getCardBack())).into( img_reverseside);
                        reversesideStringUrl = deailRealInfoModel.getData().getCardBack();
                    }
                    if(deailRealInfoModel.getData().getRealName()!= null){
                        login_user_name.setText(deailRealInfoModel.getData().getRealName());
                    }
                    if(deailRealInfoModel.getData().getCardNo()!= null){
                        login_shenfenzheng.setText(deailRealInfoModel.getData().getCardNo());
                    }
                    // mCardId is only overwritten when the server returns a non-null id, so it
                    // keeps its empty default otherwise.
                    if(deailRealInfoModel.getData().getCardId()!= null){
                        mCardId = deailRealInfoModel.getData().getCardId();
                    }
                    // Status "0" shows the not-reviewed label, "2" the rejection text, and "3" the
                    // expired label. Any other non-null value leaves tv_status as the layout set
                    // it. A null status hides the label.
                    if(deailRealInfoModel.getData().getStatus()!= null){
                        if(deailRealInfoModel.getData().getStatus().equals("0")){
                            tv_status.setVisibility(View.VISIBLE);
                            tv_status.setText("未审核");
                        }else  if(deailRealInfoModel.getData().getStatus().equals("2")){
                            tv_status.setVisibility(View.VISIBLE);
                            // Uses the server's applyInfo when it is non-empty, otherwise the
                            // fixed rejection label.
                            tv_status.setText(deailRealInfoModel.getData().getApplyInfo()!= null && !TextUtils.isEmpty(deailRealInfoModel.getData().getApplyInfo())?deailRealInfoModel.getData().getApplyInfo():"审核不通过");
                        }else  if(deailRealInfoModel.getData().getStatus().equals("3")){
                            tv_status.setVisibility(View.VISIBLE);
                            tv_status.setText("失效");
                        }
                    }else{
                        tv_status.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
            }
        });
        // The detail load is requested in both modes, so the read-only view is filled by this same
        // callback.
        certificationPresenter.deailRealInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled picker leaves the stored URLs and images
        // unchanged.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            //返回已选择的图片数据
            mImagePaths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            if (mImagePaths != null) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("当前选中图片路径：\n\n");
                for (int i = 0; i < mImagePaths.size(); i++) {
                    stringBuffer.append(mImagePaths.get(i) + "\n\n");
                }
                // Only the first path is uploaded, which matches the picker's limit of one image.
                // It is sent as multipart field "file" under the file's own name.
                File file = new File(mImagePaths.get(0));
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
                // Judge 2 routes the upload result to the front image and frontStringUrl.
                certificationPresenter.uploadfile(photo,2);
            }
        }else if (requestCode == REQUEST_SELECT_IMAGES_CODE_SIDE && resultCode == RESULT_OK) {
            //返回已选择的图片数据
            mImagePaths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
            if (mImagePaths != null) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("当前选中图片路径：\n\n");
                for (int i = 0; i < mImagePaths.size(); i++) {
                    stringBuffer.append(mImagePaths.get(i) + "\n\n");
                }
                File file = new File(mImagePaths.get(0));
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
                // Judge 3 routes the upload result to the back image and reversesideStringUrl.
                certificationPresenter.uploadfile(photo,3);
            }
        }

    }

}
