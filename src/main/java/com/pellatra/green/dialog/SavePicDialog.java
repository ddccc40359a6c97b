/*
 * A bottom sheet with a save-image option and a cancel option. Tapping save calls the SaveListener
 * given by the caller and then closes the sheet, and tapping cancel only closes it. The caller
 * sets the listener through setSaveListener before the user taps.
 */
package com.pellatra.green.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pellatra.green.R;
import com.pellatra.green.utils.BaseDialog;

/**
 * 保存图片dialog
 */
public class SavePicDialog extends BaseDialog implements View.OnClickListener {

    private Activity activity;
    private View tv_takePhoto;
    private View tv_cancel;

    private SaveListener saveListener;
    public SavePicDialog(Context context) {
        super(context);
        // From API 26 on, the window type is set to TYPE_APPLICATION_OVERLAY when the
        // draw-over-other-apps permission is granted; otherwise the default dialog window type stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Settings.canDrawOverlays(context)){
            getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        setAnimation(R.style.tio_bottom_dialog_anim);
        setFullScreenWidth();
        // This sheet is placed at the bottom of the screen, unlike the centred dialogs in this
        // package.
        setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        setContentView(LayoutInflater.from(context).inflate(R.layout.tio_bottom_dialog_save_pic, null));
        initViews();
    }

    private void initViews() {
        tv_takePhoto = findViewById(R.id.tv_takePhoto);
        tv_cancel = findViewById(R.id.tv_cancel);

        tv_takePhoto.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // One listener handles both options, so the clicked view is matched by reference against
        // the two bound views.
        if(view==tv_cancel){
            dismiss();
        }else if(view==tv_takePhoto){
            // With no listener set, tapping save does nothing more than close the sheet.
            if(saveListener!=null)
                saveListener.save();
            // Dismissal follows the listener call, so save() runs while the dialog is still
            // showing.
            dismiss();
        }
    }

    /**
     * 设置activity
     * @param activity
     */
    public void setActivity(Activity activity){
        this.activity = activity;
    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    ///保存文件
    public interface SaveListener{
        void save();
    }
}
