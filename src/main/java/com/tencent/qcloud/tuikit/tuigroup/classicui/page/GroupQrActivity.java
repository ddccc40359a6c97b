/*
 * Shows a group's QR invitation card and lets the user save it to the photo gallery. initView
 * reads the GroupInfo passed as the "groupInfo" intent extra, fills in the name and avatar, and
 * calls requestWebPhotoBitmap. That method encodes an invitation link into an 800 by 800 QR image
 * with a logo in its middle: the group's avatar cropped to a 100-pixel square, or the default
 * group icon when there is no avatar or it fails to load. The save button snapshots the card
 * layout rl_tab and writes it as a PNG through MediaStore.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pellatra.green.baselib.ContantUtils;
import com.pellatra.green.baselib.utils.PreferencesUtils;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.tencent.qcloud.tuikit.tuigroup.bean.GroupInfo;
import com.pellatra.green.utils.ZXingUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GroupQrActivity extends BaseLightActivity {
    private ImageView img_qrcode, img_avatar;
    private TextView tv_content, tv_name, tv_save;
    private TitleBarLayout mTitleBar;
    private RelativeLayout rl_tab;
    private GroupInfo groupInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qr);
        initView();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setTitle("群二维码", ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);

        img_qrcode = findViewById(R.id.img_qrcode);
        tv_content = findViewById(R.id.tv_content);
        rl_tab = findViewById(R.id.rl_tab);
        img_avatar = findViewById(R.id.img_avatar);
        tv_save = findViewById(R.id.tv_save);

        // The extra is required; without it the next line throws on a null GroupInfo.
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("groupInfo");
        if (!TextUtils.isEmpty(groupInfo.getFaceUrl()))
            Glide.with(this).load(ContantUtils.getResUrl(groupInfo.getFaceUrl())).into(img_avatar);

        tv_name = findViewById(R.id.tv_name);
        tv_name.setText(groupInfo.getGroupName());
        // The scan hint includes the project name from the app config.
        tv_content.setText("使用" + ContantUtils.getConfig().getPeojectName() + " APP扫一扫进群");
        requestWebPhotoBitmap(groupInfo.getFaceUrl());

    }

    private void requestWebPhotoBitmap(String url) {
        // The link is the configured invitation URL with groupId, appMark, qRType fixed at 2,
        // groupType and faceURL as query parameters, each value appended as it is.
        String content = PreferencesUtils.getConfig().getData().getInvitationUrl() + "?groupId=" + groupInfo.getId() + "&appMark=" + ContantUtils.getConfig().getPeojectName() + "&qRType=2&groupType=" + groupInfo.getGroupType() + "&faceURL=" + groupInfo.getFaceUrl();
        // An empty or null URL skips the network and uses the bundled default group icon as the
        // logo; onLoadFailed also comes back through this branch.
        if (TextUtils.isEmpty(url)) {
            Bitmap bitmap;
            Bitmap logoBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.core_default_group_icon_public_light);
            bitmap = ZXingUtils.addLogo(ZXingUtils.createQRCodeBitmap(content, 800, 800,
                    "UTF-8", "H", "1", Color.BLACK, Color.WHITE), logoBitmap);
            img_qrcode.setImageBitmap(bitmap);

        } else {
            // The avatar is fetched as a Bitmap into a CustomTarget, so the QR is built only once
            // the image is ready.
            Glide.with(GroupQrActivity.this).asBitmap().error(R.drawable.core_default_group_icon_public_light).load(ContantUtils.getResUrl(url)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    Bitmap qrBitmap = ZXingUtils.createQRCodeBitmap(content, 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
                    // The avatar is cut to a 100-pixel centered square before it is placed on the
                    // code.
                    Bitmap logoBitmap = centerSquareScaleBitmap(resource, 100);
                    Bitmap qrWithLogo = ZXingUtils.addLogo(qrBitmap, logoBitmap);
                    img_qrcode.setImageBitmap(qrWithLogo);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Drawn as for a group without a face: the code with the default group logo.
                    requestWebPhotoBitmap(null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

            });
        }
        // The save listener is set on each call, including the fallback call from onLoadFailed,
        // which just replaces it.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenshots();
            }
        });

    }

    /**
     * 将一个bit缩放成正方形的内切最大内容bitmap，放置在背景框中央
     *
     * @param squareSize 边长
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int squareSize) {
        // Null is returned for a null bitmap or a size of zero or less.
        if (null == bitmap || squareSize <= 0) {
            return null;
        }

        int widthSrc = bitmap.getWidth();
        int heightSrc = bitmap.getHeight();

        // 原位图比目标位图边要短，不用缩放
        if (widthSrc <= squareSize || heightSrc <= squareSize) {
            // If either side is already at or below the target, the original is returned unscaled
            // and possibly not square.
            return bitmap;
        }

        // 居中缩放截图
        int widthDst, heightDst;
        int maxEdge = Math.max(widthSrc, heightSrc);
        int minEdge = Math.min(widthSrc, heightSrc);
        // The short edge is scaled to squareSize and the long edge in proportion: a 400 by 300
        // image with size 100 gives 400*100/300 = 133, so 133 by 100.
        int edgeDst = maxEdge * squareSize / minEdge;
        if (widthSrc > heightSrc) {
            widthDst = edgeDst;
            heightDst = squareSize;
        } else {
            widthDst = squareSize;
            heightDst = edgeDst;
        }

        // 缩放后截取中间部分
        Bitmap scaleBitmap;
        try {
            scaleBitmap = Bitmap.createScaledBitmap(bitmap, widthDst, heightDst, true);
        } catch (Exception e) {
            // A failed scale yields null rather than an exception.
            return null;
        }

        // The offsets centre the crop on the long side; for 133 by 100 that is x = 16, y = 0.
        int xTopLeft = (widthDst - squareSize) / 2;
        int yTopLeft = (heightDst - squareSize) / 2;

        try {
            Bitmap squareBitmap = Bitmap.createBitmap(scaleBitmap, xTopLeft, yTopLeft, squareSize, squareSize);
            // 非原位图释放
            scaleBitmap.recycle();
            return squareBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    //截图保存
    public void screenshots() {
        rl_tab = findViewById(R.id.rl_tab);
        // The capture runs on the UI thread after the current message, once the view has been laid
        // out and drawn.
        rl_tab.post(new Runnable() {
            @Override
            public void run() {
                // 获取截图
                View view = rl_tab;
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                // A copy is taken from the drawing cache so the saved bitmap no longer depends on
                // the cache.
                Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
                if (bitmap != null) {
                    try {
                        // Write failures are reported by saveImageToGallery2 itself; this catch
                        // shows the same toast for anything else it throws.
                        saveImageToGallery2(GroupQrActivity.this, bitmap);
                    } catch (Exception e) {
                        Toast.makeText(GroupQrActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    public static void saveImageToGallery2(Context context, Bitmap image) {
        long currentTimeMillis = System.currentTimeMillis();
        // The name has one-second resolution, so two saves in the same second carry the same
        // display name.
        String fileName = String.format("plvlive_%s.png", new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(currentTimeMillis)));
        // 创建要保存的图片信息对象
        ContentValues values = new ContentValues();
        // The subfolder under Pictures is set only from API level 30 on, which is what
        // Build.VERSION_CODES.R stands for.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 及以上指定保存的相对路径
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "plvlive");
        }
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // MediaStore date columns are in seconds, hence the division of milliseconds by 1000.
        values.put(MediaStore.Images.Media.DATE_ADDED, currentTimeMillis / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, currentTimeMillis / 1000);
        // 通过ContentResolver插入文件
        ContentResolver resolver = context.getContentResolver();
        // insert creates the gallery entry before any bytes are written; it can return null, which
        // is handled as a failure below.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream outputStream = null;
        try {
            if (uri == null) throw new IOException("no media store entry");
            outputStream = resolver.openOutputStream(uri);
            // compress reporting false is turned into an IOException so the same failure path
            // runs.
            if (!image.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) throw new IOException("PNG not written");
            Toast.makeText(context, "截图已保存至相册~", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            // On failure the empty entry created by insert is removed, but only on API 30 and
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && uri != null) {
                // 如果有异常，可以把插入时建立的Uri删除掉，避免仅创建了文件名而获取不到文件
                resolver.delete(uri, null);
            }
        } finally {
            // The stream is closed in every case, and an error on close is only printed.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
