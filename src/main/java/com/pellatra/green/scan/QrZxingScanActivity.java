/*
 * Scans QR codes with the camera or from a gallery photo and opens the matching contact or group
 * profile. onStart checks camera and storage permissions through EasyPermissions and starts the
 * ZXingView preview. The view reports decoded text, camera errors and brightness changes back
 * through the QRCodeView.Delegate methods. onScanQRCodeSuccess reads the qRType, userId, userNo or
 * groupId query parameters, fetches the user or group via AddMorePresenter and launches
 * FriendProfileActivity. The title bar's right text opens a photo picker whose chosen file is
 * decoded in onActivityResult, and the "my QR" button opens MyQrActivity with the logged-in user's
 * profile.
 */
package com.pellatra.green.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.pellatra.green.R;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.FriendProfileActivity;
import com.tencent.qcloud.tuikit.tuicontact.presenter.AddMorePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 类描述:    扫一扫
 **/
public class QrZxingScanActivity extends BaseLightActivity implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    /**
     * Identifies the photo picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    private ZXingView mZXingView;
    private TextView tv_flashlight;
    private TextView tv_myQRCode;
    private TitleBarLayout mTitleBar;
    /**
     * Rebuilt on every successful scan.
     */
    private AddMorePresenter presenter;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, QrZxingScanActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_zxing_scan);
        BGAQRCodeUtil.setDebug(true);
        mZXingView = findViewById(R.id.zxingview);
        tv_flashlight = findViewById(R.id.tv_flashlight);
        tv_myQRCode = findViewById(R.id.tv_myQRCode);
        // Registers this activity to receive decode results, camera errors and brightness changes.
        mZXingView.setDelegate(this);
        mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.setTitle(getResources().getString(R.string.scan_qrcode), ITitleBarLayout.Position.MIDDLE);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        // The right title becomes a gallery button; its click handler is set further down.
        mTitleBar.getRightTitle().setVisibility(View.VISIBLE);
        mTitleBar.getRightTitle().setText("相册");
        tv_myQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the logged-in user's own profile, so MyQrActivity gets the IM user ID,
                // nickname and face URL it builds the QR card from.
                String loginUser = V2TIMManager.getInstance().getLoginUser();
                List<String> userIDList = new ArrayList<>();
                userIDList.add(loginUser);
                V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                        // Only the first entry is used, since the list was requested for a single
                        // ID.
                        MyQrActivity.startActivity(QrZxingScanActivity.this, v2TIMUserFullInfos.get(0).getUserID(), v2TIMUserFullInfos.get(0).getNickName(), v2TIMUserFullInfos.get(0).getFaceUrl());
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            }
        });
        mTitleBar.getRightTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker allows one photo and sets no camera capture directory, matching the
                // single path read back in onActivityResult.
                Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(QrZxingScanActivity.this)
                        .cameraFileDir(null)
                        .maxChooseCount(1)
                        .selectedPhotos(null)
                        .pauseOnScroll(false)
                        .build();
                startActivityForResult(photoPickerIntent, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
            }
        });
        tv_flashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flashlight state lives in the button label itself: the text decides whether
                // to open or close, so changing these strings in one place but not the other
                // breaks the toggle.
                if (tv_flashlight.getText().toString().equals("打开闪光灯")) {
                    mZXingView.openFlashlight();
                    tv_flashlight.setText("关闭闪光灯");
                } else {
                    mZXingView.closeFlashlight();
                    tv_flashlight.setText("打开闪光灯");
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches to onPermissionsGranted or onPermissionsDenied and, when
        // every permission is granted, runs the annotated request method again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // The camera and scanning are restarted here whatever the user answered.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
        Log.e("sjnsjn---", "onCameraAmbientBrightnessChanged");
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.e("sjnsjn---", "onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.e("sjnsjn---", "onPermissionsDenied");
    }


    @Override
    protected void onStart() {
        super.onStart();
        /**
         * 检测相机权限
         */
        requestCodeQRCodePermissions();
        // The camera starts right after the permission check without waiting for the answer;
        // onRequestPermissionsResult starts it again after the user responds.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    /**
     * 检测相机权限
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        // Both camera and external storage read must be held; if either is missing, the rationale
        // text is shown and both are requested.
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
        Log.e("sjnsjn---", "requestCodeQRCodePermissions");
    }

    @Override
    protected void onStop() {
        // The camera stopped here is restarted in onStart, so returning to the screen resumes
        // scanning.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scan view's resources before the activity is torn down.
        mZXingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A single 200 ms vibration as scan feedback.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        // A fresh presenter bound to this activity handles each scan's lookup.
        presenter = new AddMorePresenter();
        presenter.setAddMoreActivity(this);
        try {
            /**
             * url 存在 # 号时，需要替换成 %23
             * 否则会识别不到 url 参数
             */
            Uri uri = Uri.parse(result.replace("#", "%23"));
            // Parsing and branching share one try: a missing qRType makes equals throw on null,
            // and a non-hierarchical string makes getQueryParameter throw, so both end in the
            // "scan a correct QR" toast.
            if(uri.getQueryParameter("qRType").equals("1")){
                /**
                 * 获取用户
                 */
                String userId = uri.getQueryParameter("userId");
                // qRType "1" is what MyQrActivity writes for personal cards; userNo is forwarded
                // to the profile screen as SEARCHEDIT.
                String userNo = uri.getQueryParameter("userNo");
                presenter.getUserInfo(userId, new IUIKitCallback<ContactItemBean>() {

                    @Override
                    public void onSuccess(ContactItemBean data) {
                        // Scanning stops and this screen finishes before the profile opens from
                        // the application context, which needs FLAG_ACTIVITY_NEW_TASK because it
                        // is not an activity context.
                        mZXingView.stopSpot();
                        finish();
                        Intent intent = new Intent(TUIContactService.getAppContext(), FriendProfileActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("content", data);
                        intent.putExtra("SEARCHEDIT", userNo);
                        TUIContactService.getAppContext().startActivity(intent);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ToastUtil.toastShortMessage(errMsg);
                    }
                });
            }else{
                /**
                 * 获取群组
                 */
                String groupId = uri.getQueryParameter("groupId");
                // Any other qRType value is treated as a group code keyed by groupId, and a null
                // groupId is passed to the presenter as it is.
                presenter.getGroupInfo(groupId, new IUIKitCallback<GroupInfo>() {

                    @Override
                    public void onSuccess(GroupInfo data) {
                        mZXingView.stopSpot();
                        finish();
                        Intent intent = new Intent(TUIContactService.getAppContext(), FriendProfileActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("content", data);
                        // The group ID goes into SEARCHEDIT, the slot the user branch fills with
                        // userNo.
                        intent.putExtra("SEARCHEDIT", groupId);
                        TUIContactService.getAppContext().startActivity(intent);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ToastUtil.toastShortMessage(errMsg);
                    }
                });
            }
        }catch (Exception e){
            ToastUtil.toastShortMessage("请扫描正确二维码");
        }
    }


    /**
     * 通过正则表达式截取字符串
     */
    public static String getCompleteUrl(String u) {
        String r = "((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?";
        Pattern p = Pattern.compile(r, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(u);
        // The result of find is not checked; when nothing matches, group throws
        // IllegalStateException.
        m.find();
        return m.group();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The leading newline puts the dark hint on its own line under the existing tip.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            // The contains check keeps repeated dark reports from appending the hint twice.
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cutting at the hint's start restores the tip as it was before the hint, and
                // drops anything after the hint too.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Camera open failures are only logged, and the screen shows no message.
        Log.e("sjnsjn---", "打开相机出错");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Spotting resumes on every return, including cancelled picks and other request codes.
        mZXingView.startSpotAndShowRect();
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            // Only the first selected path is decoded, since the picker was limited to one photo.
            final String picturePath = BGAPhotoPickerActivity.getSelectedPhotos(intent).get(0);
            mZXingView.decodeQRCode(picturePath);

        }
    }
}
