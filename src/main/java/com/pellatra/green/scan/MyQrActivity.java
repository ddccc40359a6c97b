/*
 * Shows the signed-in user's QR card and saves it to the gallery. startActivity passes the user
 * ID, nickname and avatar path as extras, and onCreate builds the views. initData then asks
 * LoginPresenter for the user profile; once an invite code comes back, requestWebPhotoBitmap loads
 * the avatar through Glide, encodes an invitation URL into an 800x800 QR bitmap with the cropped
 * avatar as its logo, and only then arms the save button. Saving snapshots the rl_tab layout's
 * drawing cache and writes it as a PNG through MediaStore.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellatra.green.R;
import com.pellatra.green.accounts.bindphone.mvp.BindPhoneModel;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.bean.UserInfoModel;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.pellatra.green.bean.UserInfo;
import com.pellatra.green.login.mvp.LoginModel;
import com.pellatra.green.login.mvp.LoginPresenter;
import com.pellatra.green.login.mvp.LoginView;
import com.pellatra.green.register.mvp.RegisterModel;
import com.pellatra.green.utils.ZXingUtils;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类描述:    我的二维码界面
 **/
public class MyQrActivity extends BaseLightActivity {
    private TitleBarLayout mTitleBar;
    private ImageView img_qrcode;
    private RelativeLayout rl_tab;
    private ImageView img_avatar;
    private TextView tv_save;
    private TextView tv_content;
    private TextView tv_name;
    /**
     * Avatar bitmap as delivered by Glide, or null when the avatar load failed.
     */
    private Bitmap imgBitmap;
    /**
     * Created at field initialisation with this activity; onCreate calls its onCreate before any
     * request is made.
     */
    private LoginPresenter loginPresenter = new LoginPresenter(this);
    /**
     * The extra keys written here are the ones initView and requestWebPhotoBitmap read back; the
     * scanner screen fills them from the IM profile's user ID, nickname and face URL.
     */
    public static void startActivity(Activity activity, String userID, String mNickName, String mIconUrl) {
        Intent intent = new Intent(activity, MyQrActivity.class);
        intent.putExtra("USERID", userID);
        intent.putExtra("MNICKNAME", mNickName);
        intent.putExtra("MICONURL", mIconUrl);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr);
        loginPresenter.onCreate();
        initView();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setTitle(getResources().getString(R.string.qrcode), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        img_qrcode = findViewById(R.id.img_qrcode);
        rl_tab = findViewById(R.id.rl_tab);
        img_avatar = findViewById(R.id.img_avatar);
        tv_save = findViewById(R.id.tv_save);
        tv_content = findViewById(R.id.tv_content);
        // The avatar path goes through ContantUtils.getResUrl both here and in the user-info
        // callback, so the header image and the QR logo come from the same resolved URL.
        Glide.with(this).load(ContantUtils.getResUrl(getIntent().getStringExtra("MICONURL"))).into(img_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(getIntent().getStringExtra("MNICKNAME"));
        tv_content.setText("使用"+ContantUtils.getConfig().getPeojectName()+" APP扫一扫,加我为好友");
        initData();
    }

    private void initData() {
        // The profile request is issued before the view is attached; the anonymous LoginView below
        // handles only the user-info reply and ignores the other callbacks.
        loginPresenter.getUserInfo();
        loginPresenter.attachView(new LoginView() {
            @Override
            public void onSuccess(LoginModel loginBean) {

            }

            @Override
            public void onSuccessWeb(String webUrl) {

            }

            @Override
            public void onSuccess(UserInfoModel UserInfoBean) {
                // The QR is drawn only when the profile carries an invite code; without one the
                // image stays empty and the save button never gets a listener.
                if (null != UserInfoBean.getData().getInvitecode()) {
                    requestWebPhotoBitmap(ContantUtils.getResUrl(getIntent().getStringExtra("MICONURL")), UserInfoBean.getData().getInvitecode());
                }
            }

            @Override
            public void onSuccess(RegisterModel registerModel) {

            }

            @Override
            public void onSuccess(BindPhoneModel bindPhoneModel) {

            }

            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onError(String errMsg) {

            }
        });
    }

    /**
     * 获取网络图片的bitmap格式
     */
    private void requestWebPhotoBitmap(String imgUrl, String invite_code) {
        //二维码内容
        UserInfo userInfo = UserInfo.getInstance();

        // The scanner reads qRType=1 to take its user branch and reads userId and userNo from this
        // query string, so renaming any of these parameters breaks scanning of these codes.
        String qr =PreferencesUtils.getConfig().getData().getInvitationUrl()+"?invite_code="+invite_code+"&userId="+getIntent().getStringExtra("USERID")+"&qRType=1&userNo="+userInfo.getUserNo();

        // Glide reports success through onResourceReady and failure through onLoadFailed, and both
        // paths end in the same QR rendering code.
        Glide.with(this)
                .asBitmap()
                .load(imgUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The logo is the avatar cut to a centred 100x100 square, or the avatar
                        // unscaled when either side is 100px or less, or null when no avatar was
                        // loaded.
                        imgBitmap = resource;
                        //生成二维码，logo为网络头像
                        Bitmap bitmap = ZXingUtils.addLogo(ZXingUtils.createQRCodeBitmap(qr, 800, 800, "UTF-8",
                                "H", "1", Color.BLACK, Color.WHITE), centerSquareScaleBitmap(imgBitmap, 100));
                        img_qrcode.setImageBitmap(bitmap);
                        // The save action is wired only after a QR image exists, so tapping save
                        // earlier does nothing.
                        tv_save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                screenshots();

                            }
                        });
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
     * 生成一个缩放后的方形图片
     * @param source    原图
     * @param length    想要的长度
     * */
    public static Bitmap centerSquareScaleBitmap(final Bitmap source, final int length) {
        // A null source or a non-positive length yields null, which the caller passes on as the
        // logo.
        if (null == source || length <= 0) {
            return null;
        }

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // 压缩原图
        int nx = length;
        int ny = length;

        // The scale keeps the aspect ratio and pins the shorter side to length. Example: a 400x200
        // source with length 100 gives nx = 400*100/200 = 200, then ny is pinned to 100. Integer
        // division truncates, so 300x200 gives 150.
        if (sourceWidth > length && sourceHeight > length) {
            nx = Math.max(sourceWidth, sourceHeight) * length / Math.min(sourceWidth, sourceHeight) ;
            ny = Math.max(sourceWidth, sourceHeight) * length / Math.min(sourceWidth, sourceHeight) ;
            if (sourceWidth > sourceHeight) {
                ny = length;
            } else {
                nx = length;
            }

        } else {
            // When either side is at most length, the original bitmap comes back unscaled and not
            // squared.
            return source;
        }


        Bitmap result = null;
        try {
            // A scaling failure returns null instead of throwing.
            result = Bitmap.createScaledBitmap(source, nx, ny, true);
        } catch (Exception e) {
           return null;
        }


        //从图中截取正中间的正方形部分。
        int xTopLeft = (nx - length) / 2;
        // The offsets centre the crop: for the 200x100 example, x = (200-100)/2 = 50 and y = 0, so
        // the middle 100x100 is taken.
        int yTopLeft = (ny - length) / 2;

        try {
            Bitmap cropped = Bitmap.createBitmap(result, xTopLeft, yTopLeft, length, length);
            // Only the scaled intermediate is recycled once the crop exists; the source bitmap
            // passed in is left alone.
            result.recycle();
            return cropped;
        } catch (Exception e) {
        }
        // Reached only when cropping throws.
        return null;
    }

    /**
     * 截取屏幕内容
     */
    public void screenshots() {
        // Looks up the same rl_tab view that initView already stored.
        rl_tab = findViewById(R.id.rl_tab);
        // 确认 UI 已布局完成
        rl_tab.post(new Runnable() {
            @Override
            public void run() {
                View view = rl_tab;
                // This runs inside the posted Runnable, so the view has been laid out before its
                // drawing cache is built and copied into a bitmap.
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                if (null != bitmap) {
                    try {
                        // IOExceptions are handled inside saveImageToGallery2; this catch covers
                        // any other exception it throws and shows the same failure toast.
                        saveImageToGallery2(MyQrActivity.this, bitmap);
                    } catch (Exception exception) {
                        Toast.makeText(MyQrActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * 保存图片到本地相册
     */
    public static void saveImageToGallery2(Context context, Bitmap bmp) {
        // 首先保存图片
        long currentTimeMillis = System.currentTimeMillis();
        // The display name comes from the current time to the second, so two saves within one
        // second ask MediaStore for the same name.
        String photoName = String.format("plvlive_%s.png",
                new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(currentTimeMillis)));

        ContentValues values = new ContentValues();
        // Only on API R and newer is the image placed under Pictures/plvlive; older versions
        // insert it without a relative path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            String photoPath = Environment.DIRECTORY_PICTURES + File.separator + "plvlive";
            values.put(MediaStore.Images.Media.RELATIVE_PATH, photoPath);
        }
        values.put(MediaStore.Images.Media.DISPLAY_NAME, photoName); // 保存的照片名
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // MediaStore date columns hold seconds, hence the division of the millisecond clock.
        long addTime = currentTimeMillis / 1000;
        values.put(MediaStore.MediaColumns.DATE_ADDED, addTime);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, addTime);

        // 生成 Image Uri
        ContentResolver cr = context.getContentResolver();
        // insert can return null; that case is turned into an IOException just below so it follows
        // the failure path.
        Uri photoUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream os = null;
        try {
            // 保存文件
            if (photoUri == null) throw new IOException("no media store entry");
            os = cr.openOutputStream(photoUri);
            // compress returning false also counts as failure, so a partly written entry gets the
            // same toast and cleanup.
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, os)) throw new IOException("PNG not written");
            String message = "截图已保存至相册~";
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            // The two-argument delete with a null second argument resolves to the Bundle overload
            // added in API R, hence the version check; it removes the row inserted above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && photoUri != null) {
                cr.delete(photoUri, null);
            }
        } finally {
            // close runs in finally, so the stream is released on success and on failure alike.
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
