// Stand-in for bingoogolapple BGAQRCode's ScanBoxView (the library can't be had here): the framed scan box with its tip text.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A fixed 240dp framed TextView, without the scan line that the library's ScanBoxView animates.
 */
public class ScanBoxView extends TextView {
    public ScanBoxView(Context context) {
        super(context);
        int size = Math.round(240 * getResources().getDisplayMetrics().density);
        setWidth(size);
        setHeight(size);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setPadding(0, 0, 0, size / 12);
        setTextColor(Color.WHITE);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(Math.max(1, size / 120), 0xFF07C160);
        setBackground(frame);
        setTipText("将二维码/条码放入框内，即可自动扫描");
    }

    public String getTipText() {
        return getText().toString();
    }

    public void setTipText(String tipText) {
        setText(tipText);
    }
}
