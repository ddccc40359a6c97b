// Stand-in for bingoogolapple BGAQRCode's QRCodeView (the library can't be had here): the scanner view and its delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The camera is a device this host doesn't have: the preview is a plain dark area showing the scan
 * box, and no frame is ever spotted, so the camera and flashlight calls change nothing. A picture
 * (decodeQRCode) is decoded off the main thread by the subclass; the delegate then gets its text, or
 * null when it holds no code.
 */
public abstract class QRCodeView extends RelativeLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScanBoxView scanBoxView;
    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF202020);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(INVISIBLE);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(scanBoxView, lp);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void startSpotAndShowRect() {
        scanBoxView.setVisibility(VISIBLE);
    }

    public void stopSpot() {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        delegate = null;
    }

    public void decodeQRCode(String picturePath) {
        new Thread(() -> {
            String result = decode(picturePath);
            if (BGAQRCodeUtil.debug) Log.d("BGAQRCode", picturePath + " -> " + result);
            main.post(() -> {
                if (delegate != null) delegate.onScanQRCodeSuccess(result);
            });
        }, "qrcode-decode").start();
    }

    private String decode(String picturePath) {
        try (InputStream in = new FileInputStream(picturePath)) {
            return processBitmapData(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }

    /** The text of the code in {@code bitmap}, or null (also for a null bitmap). */
    protected abstract String processBitmapData(Bitmap bitmap);
}
