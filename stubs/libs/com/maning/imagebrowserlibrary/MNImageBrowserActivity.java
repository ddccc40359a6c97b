// Stand-in for MNImageBrowser's browser screen (the library is not served here): a full-screen pager of the pictures.
package com.maning.imagebrowserlibrary;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows the pictures of {@link MNImageBrowser#current}, one a page, with its number indicator and
 * the caller's shade view on top. A tap or long press on a picture goes to the caller's listeners.
 */
public class MNImageBrowserActivity extends FragmentActivity {
    private MNImageBrowser config;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = MNImageBrowser.current;
        if (config == null) {
            finish();
            return;
        }
        MNImageBrowser.activity = this;
        // This stub always locks portrait, whatever orientation type was set; the library follows
        // the type given to setScreenOrientationType.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (config.fullScreen) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.parseColor(config.background));
        pager = new ViewPager(this);
        pager.setAdapter(new Pages());
        root.addView(pager);
        TextView indicator = new TextView(this);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.indicatorTextSize);
        indicator.setTextColor(Color.parseColor(config.indicatorColor));
        indicator.setVisibility(config.indicatorHidden ? View.GONE : View.VISIBLE);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        if (config.shadeView != null) {
            if (config.shadeView.getParent() != null) ((ViewGroup) config.shadeView.getParent()).removeView(config.shadeView);
            root.addView(config.shadeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + config.images.size());
                if (config.pageListener != null) config.pageListener.onPageSelected(position);
            }
        });
        int start = Math.max(0, Math.min(config.position, config.images.size() - 1));
        indicator.setText((start + 1) + "/" + config.images.size());
        pager.setCurrentItem(start, false);
        setContentView(root);
    }

    ImageView currentImage() {
        View page = pager == null ? null : pager.findViewWithTag(pager.getCurrentItem());
        return page instanceof ImageView ? (ImageView) page : null;
    }

    @Override
    protected void onDestroy() {
        if (MNImageBrowser.activity == this) MNImageBrowser.activity = null;
        super.onDestroy();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return config.images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a plain ImageView, so a picture cannot be zoomed; the library's pages
            // support pinch and double-tap zoom.
            ImageView image = new ImageView(MNImageBrowserActivity.this);
            image.setTag(position);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = config.images.get(position);
            image.setOnClickListener(v -> {
                if (config.clickListener != null) config.clickListener.onClick(MNImageBrowserActivity.this, v, position, url);
            });
            image.setOnLongClickListener(v -> {
                if (config.longClickListener != null) config.longClickListener.onLongClick(MNImageBrowserActivity.this, v, position, url);
                return config.longClickListener != null;
            });
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // This stub passes null for the progress view and the custom image view; the library
            // passes its own loading view, so an engine can show and hide it while the picture
            // loads.
            if (config.engine != null) config.engine.loadImage(MNImageBrowserActivity.this, url, image, null, null);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
