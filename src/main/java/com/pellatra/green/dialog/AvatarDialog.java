/*
 * Bottom-anchored, full-width dialog offering take photo, pick photo and cancel, and processing a
 * picked image handed back through onActivityResult. The constructor sets the window style,
 * inflates dialog_avatar and routes all three buttons to the dialog's own onClick. The two photo
 * buttons return early until setActivity has supplied an activity. The dialog never calls
 * onActivityResult itself; a host must forward its result. The first selected photo is then
 * compressed, saved under the app's files directory, and its path is pointed at the saved copy.
 */
package com.pellatra.green.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.pellatra.green.R;
import com.pellatra.green.utils.BaseDialog;
import com.pellatra.green.utils.BitmapUtils;
import com.pellatra.green.utils.ScreenShotUtils;
import com.pellatra.green.utils.UrlUtil;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class AvatarDialog extends BaseDialog implements View.OnClickListener {
    private View tv_takePhoto;
    private View tv_pickPhoto;
    private View tv_cancel;
    private Activity activity;
    /**
     * Request code that onActivityResult matches; results carrying any other code are ignored.
     */
    private static final int REQ_CODE_IMAGE_GIF = 1333;

    public AvatarDialog(@NonNull Context context) {
        super(context);
        setAnimation(R.style.tio_bottom_dialog_anim);
        setFullScreenWidth();
        setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_avatar, null);
        setContentView(contentView);
        initViews();
    }

    private void initViews() {
        tv_takePhoto = findViewById(R.id.tv_takePhoto);
        tv_pickPhoto = findViewById(R.id.tv_pickPhoto);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_takePhoto.setOnClickListener(this);
        tv_pickPhoto.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields cached in initViews, so a click from any
        // other view does nothing.
        if (v == tv_cancel) {
            dismiss();
        } else if (v == tv_takePhoto) {
            // With no activity set, the click is swallowed and the dialog stays open.
            if (activity == null) return;
            dismiss();
        } else if (v == tv_pickPhoto) {
            if (activity == null) return;
            dismiss();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_IMAGE_GIF) {
            if (data == null) {
                return;
            }
            // This is the extra key under which the photo picker library returns its Photo list; a
            // missing extra yields null, which the check below handles.
            ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            Bitmap bitmap = null;
            // Only the first photo is used, and a null or empty list leaves bitmap null and
            // changes nothing.
            if (selectedPhotos != null && selectedPhotos.size() != 0) {
                Photo photo = selectedPhotos.get(0);
                bitmap = ScreenShotUtils.compressAvatarBitmap(photo.path);
                // Save the compressed copy into the app's private images folder
                String targetFileDir = getContext().getFilesDir() + "/images/";
                BitmapUtils.saveBitmap(photo.name, bitmap, targetFileDir);
                // The Photo now points at the saved copy, so a photo named a.jpg gets the path
                // <filesDir>/images/a.jpg for the check below.
                photo.path = targetFileDir + photo.name;
                // The path is logged only when UrlUtil reports an image or GIF suffix.
                if (UrlUtil.isImageSuffix(photo.path) || UrlUtil.isGifSuffix(photo.path)) {
                    Log.e("sjnsjn====", photo.path);
                }
            }
        }
    }
}
