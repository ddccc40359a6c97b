/*
 * Invite screen: shows the nickname and avatar passed in the Intent, then asks LoginPresenter for
 * the user's profile. Once that profile carries an invite code, it shows the code and a QR image
 * of a web URL holding the code, user id and user number. The avatar is fetched again as a bitmap,
 * center-cropped and laid over the QR code as its logo. The save button posts a capture of the
 * rlLayout container and writes it as a PNG into the shared image MediaStore. The LoginView
 * attached in initData acts only on the user-info callback; its other callbacks are empty.
 */
package com.pellatra.green.scan;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellatra.green.R;
import com.pellatra.green.accounts.bindphone.mvp.BindPhoneModel;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.bean.UserInfoModel;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.databinding.ActivityInviteFriendBinding;
import com.pellatra.green.login.mvp.LoginModel;
import com.pellatra.green.login.mvp.LoginPresenter;
import com.pellatra.green.login.mvp.LoginView;
import com.pellatra.green.register.mvp.RegisterModel;
import com.pellatra.green.utils.ZXingUtils;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends AppCompatActivity {

    private String userId;
    private String userNickname;
    /**
     * Resolved avatar address, used for the header image and again as the source of the QR logo.
     */
    private String userIconUrl;
    private ActivityInviteFriendBinding mBinding;

    private LoginPresenter loginPresenter = new LoginPresenter(this);
    /**
     * Last avatar bitmap Glide delivered; it is the input for the centered logo crop.
     */
    private Bitmap imageBitmap;

    /**
     * The extra keys user_id, nickname and icon_url must match those read back in initData.
     */
    public static void startActivity(Activity activity, String userId, String nickName, String icon_url) {
        Intent intent = new Intent(activity, InviteFriendActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("nickname", nickName);
        intent.putExtra("icon_url", icon_url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*设置沉浸式状态栏*/
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_invite_friend);
        // The status bar was made transparent, so the back icon, title and save button each get a
        // top margin equal to its height to stay clear of it.
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.iconBack);
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.inviteFriendTitle);
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.inviteFriendSave);
        // The presenter is set up here, before initView reaches initData and its getUserInfo call.
        loginPresenter.onCreate();
        initView();
    }


    private void initView() {
        mBinding.inviteFriendSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenshots();
            }
        });
        mBinding.iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();
    }

    private void initData() {
        userId = getIntent().getStringExtra("user_id");
        userNickname = getIntent().getStringExtra("nickname");
        // The raw icon value goes through ContantUtils.getResUrl before use.
        userIconUrl = ContantUtils.getResUrl(getIntent().getStringExtra("icon_url"));
        GlideEngine.loadUserIcon(mBinding.userAvatar, userIconUrl, com.lnh.agriculture.R.dimen.dp_58);
        mBinding.userNickname.setText(userNickname);

        loginPresenter.getUserInfo();

        loginPresenter.attachView(new LoginView() {
            @Override
            public void onSuccess(LoginModel LoginBean) {

            }

            @Override
            public void onError(String result) {

            }

            @Override
            public void onSuccessWeb(String msg) {

            }

            @Override
            public void onSuccess(BindPhoneModel bindPhoneModel) {

            }

            @Override
            public void onSuccess(RegisterModel registerModel) {

            }

            @Override
            public void onSuccess(UserInfoModel UserInfoBean) {
                // Only a non-null invite code fills the code text and the QR image; otherwise both
                // stay as the layout left them.
                if (UserInfoBean.getData().getInvitecode() != null) {
                    requestWebPhotoBitmap(UserInfoBean.getData().getInvitecode());
                }
            }

            @Override
            public void onSuccess(String msg) {

            }
        });
    }

    private void requestWebPhotoBitmap(String invitecode) {
        mBinding.userInviteCode.setText(invitecode);
        UserInfo userInfo = UserInfo.getInstance();
        // The query is plain concatenation: invite code AB12 and user id 7 give
        // ...?invite_code=AB12&userId=7&qRType=1&userNo= followed by the user number.
        String mUrl = PreferencesUtils.getWebUrl() + "?invite_code=" + invitecode + "&userId=" + userId + "&qRType=1&userNo=" + userInfo.getUserNo();
        // The QR image is built once the avatar bitmap arrives, without a logo if that load fails.
        Glide.with(InviteFriendActivity.this)
                .asBitmap()
                .load(userIconUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageBitmap = resource;
                        // The logo is cropped to a 100-pixel square and laid over an 800 by 800 QR
                        // code of the URL.
                        Bitmap logoBitmap = centerSquareScaleBitmap(imageBitmap, 100);
                        Bitmap qrCodeBitmap = ZXingUtils.createQRCodeBitmap(mUrl, 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
                        mBinding.imgQrcode.setImageBitmap(ZXingUtils.addLogo(qrCodeBitmap, logoBitmap));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // no avatar to load: the code without a logo
                        onResourceReady(null, null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * bitmap 居中无变形缩放并剪裁
     *
     * @param bitmap         原始图片
     * @param afterSideLenth 生成的正方形图片边长
     * @return
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap,
                                                 int afterSideLenth) {
        // A missing bitmap or a side length of zero or less yields null.
        if (null == bitmap || afterSideLenth <= 0) {
            return null;
        }
        int x = 0;
        int y = 0;

        int beforeWidth = bitmap.getWidth();
        int beforeHeight = bitmap.getHeight();

        // If either side is at most the target, the bitmap is returned as is, neither scaled nor
        // squared; 80x200 with target 100 comes back 80x200.
        if (beforeWidth > afterSideLenth && beforeHeight > afterSideLenth) {

        } else {
            return bitmap;
        }

        /** 无变形缩放 **/
        int newWidth = 0;
        int newHeight = 0;
        // The shorter side is scaled to the target and the longer one in proportion, truncated by
        // integer division: 400x200 with target 100 becomes 200x100, and 300x250 becomes 120x100.
        if (beforeWidth > beforeHeight) {
            newWidth = afterSideLenth
                    * Math.max(beforeWidth, beforeHeight)
                    / Math.min(beforeWidth, beforeHeight);
            newHeight = afterSideLenth;
        } else {
            newHeight = afterSideLenth
                    * Math.max(beforeWidth, beforeHeight)
                    / Math.min(beforeWidth, beforeHeight);
            newWidth = afterSideLenth;
        }

        Bitmap afterRetEquTemp = null;
        try {
            // Scaling failures yield null, as do crop failures below.
            afterRetEquTemp = Bitmap.createScaledBitmap(bitmap, newWidth,
                    newHeight, true);
        } catch (Exception e) {
            return null;
        }

        // Offsets center the crop on the longer side: for 200x100 with target 100, x is 50 and y
        // is 0.
        x = (newWidth - afterSideLenth) / 2;
        y = (newHeight - afterSideLenth) / 2;

        /** 剪取中间部分 **/
        try {
            Bitmap afterRet = Bitmap.createBitmap(afterRetEquTemp, x, y,
                    afterSideLenth, afterSideLenth);
            afterRetEquTemp.recycle();
            afterRetEquTemp = null;
            return afterRet;
        } catch (Exception e) {
            return null;
        }

    }

    public void screenshots() {
        // Posting to rlLayout runs the capture on the UI thread after work already queued there.
        mBinding.rlLayout.post(new Runnable() {
            @Override
            public void run() {
                View view = mBinding.rlLayout;
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                // The drawing cache is copied into a new bitmap before saving.
                Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                if (bitmap != null) {
                    try {

                        // A failure while saving is only printed; the user sees no message for it.
                        saveImageToGallery2(InviteFriendActivity.this, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * 保存图片到相册
     *
     * @param context
     * @param bmp
     */
    public static void saveImageToGallery2(Context context, Bitmap bmp) {
        // One timestamp feeds the file name and both MediaStore dates, which take seconds, hence
        // the division by 1000; saves within the same second share a display name.
        long currentTime = System.currentTimeMillis();

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String fileName = String.format("plvlive_%s.png", format.format(new Date(currentTime)));
        ContentValues values = new ContentValues();
        // A Pictures/plvlive subfolder is requested only from Android R up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //存储路径
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "plvlive");
        }

        //设置文件名
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        //设置文件类型
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        //设置创建时间
        values.put(MediaStore.MediaColumns.DATE_ADDED, currentTime / 1000);
        //设置修改时间
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, currentTime / 1000);

        //创建contentResolver
        ContentResolver resolver = context.getContentResolver();
        Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream os = null;
        try {
            //打开输出流
            os = resolver.openOutputStream(insertUri);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
            Toast.makeText(context,"截图已保存至相册~",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            //若生成图片文件错误则删除该路径文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On a write error the entry created by insert is deleted, but only from Android R
                // up.
                resolver.delete(insertUri, null);
            }
        } finally {
            // os stays null when openOutputStream threw before returning.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
