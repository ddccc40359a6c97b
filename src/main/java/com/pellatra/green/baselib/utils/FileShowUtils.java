/*
 * Opens a full-screen, portrait image browser over a list of image paths, and maps each path
 * through ContantUtils.getResUrl before display. A custom shade view holds a number indicator. The
 * indicator is set once before the browser opens and is rewritten on each page change. The click
 * and long-click listeners are empty, so taps do nothing beyond the browser's own handling.
 */
package com.pellatra.green.baselib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pellatra.green.baselib.ContantUtils;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.maning.imagebrowserlibrary.R;
import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.listeners.OnLongClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;

public class FileShowUtils {

    public static void openWatchImageActivity1(final Context mContext, View view, ArrayList<String> image, int pos) {
        GlideImageEngine mGlideImageEngine = new GlideImageEngine();
        final View shadeView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom, null);
        final TextView tv_number_indicator = shadeView.findViewById(R.id.tv_number_indicator);
        // Runs before the empty check and uses the same out-of-range fallback as the start
        // position below. With pos 5 and three images the text reads "1/3". An empty list sets the
        // text and then returns without showing anything.
        tv_number_indicator.setText((pos < 0 || pos > image.size() - 1 ? 1 : pos + 1) + "/" + image.size());
        // An empty list opens no browser at all.
        if(image.size() == 0){
            return;
        }

        ArrayList<String> list = new ArrayList();
        for (String s : image){
            list.add(ContantUtils.getResUrl(s));
        }
        int startPosition = pos;
        // Clamps a bad start index to the first image, which matches the indicator's fallback of
        // 1. With pos -1 and four images, the browser starts at index 0 and the indicator reads
        // "1/4".
        if (startPosition < 0 || startPosition > list.size() - 1) {
            startPosition = 0;
        }
        MNImageBrowser.with(mContext)
                .setIndicatorType(ImageBrowserConfig.IndicatorType.Indicator_Number)
                .setIndicatorHide(false)
                .setCustomShadeView(shadeView)
                .setCurrentPosition(startPosition)
                .setImageEngine(mGlideImageEngine)  //ImageEngine
                .setImageList(list)   //List<T>
                .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(FragmentActivity activity, View view, int position, String url) {
                    }
                })
                .setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public void onLongClick(final FragmentActivity activity, final View imageView, int position, String url) {
                    }
                })
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (tv_number_indicator != null) {
                            // Position is zero-based, so 1 is added. The count comes from the
                            // browser's current image list, not from the local list.
                            tv_number_indicator.setText((position + 1) + "/" + MNImageBrowser.getImageList().size());
                        }
                    }
                })
                .setFullScreenMode(true)
                //文字指示器
                .setIndicatorTextSize(16)    //文字大小
                .setIndicatorTextColor("#000000")  //文字颜色
                .setWindowBackgroundColor("#000000")   //窗口背景
                .show(view);
    }
}
