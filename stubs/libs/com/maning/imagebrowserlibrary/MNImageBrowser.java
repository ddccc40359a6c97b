// Stand-in for MNImageBrowser (the library is not served here): the settings of a full-screen picture browser, and its start.
package com.maning.imagebrowserlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.maning.imagebrowserlibrary.listeners.OnClickListener;
import com.maning.imagebrowserlibrary.listeners.OnLongClickListener;
import com.maning.imagebrowserlibrary.listeners.OnPageChangeListener;
import com.maning.imagebrowserlibrary.model.ImageBrowserConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code MNImageBrowser.with(context).set...().show(view)} opens {@link MNImageBrowserActivity}
 * over the list of URLs; the browser reads the settings of the last show.
 */
public class MNImageBrowser {
    static MNImageBrowser current;
    static MNImageBrowserActivity activity;

    final Context context;
    ArrayList<String> images = new ArrayList<>();
    int position, indicatorTextSize = 16;
    boolean indicatorHidden, fullScreen;
    String indicatorColor = "#FFFFFF", background = "#000000";
    View shadeView;
    ImageEngine engine;
    OnClickListener clickListener;
    OnLongClickListener longClickListener;
    OnPageChangeListener pageListener;

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    /**
     * Ignored in this stub, which always shows the "current/total" number indicator; the library
     * uses this type to choose between a dot indicator and a number indicator.
     */
    public MNImageBrowser setIndicatorType(ImageBrowserConfig.IndicatorType type) {
        return this;
    }

    public MNImageBrowser setIndicatorHide(boolean hide) {
        indicatorHidden = hide;
        return this;
    }

    /** A view laid over the pictures, e.g. the caller's own buttons and counter. */
    public MNImageBrowser setCustomShadeView(View view) {
        shadeView = view;
        return this;
    }

    public MNImageBrowser setCurrentPosition(int position) {
        this.position = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public MNImageBrowser setImageList(List<String> images) {
        this.images = new ArrayList<>(images);
        return this;
    }

    /**
     * Ignored in this stub, whose browser always locks the screen to portrait; the library applies
     * the chosen orientation.
     */
    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        return this;
    }

    public MNImageBrowser setOnClickListener(OnClickListener listener) {
        clickListener = listener;
        return this;
    }

    public MNImageBrowser setOnLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
        return this;
    }

    public MNImageBrowser setOnPageChangeListener(OnPageChangeListener listener) {
        pageListener = listener;
        return this;
    }

    public MNImageBrowser setFullScreenMode(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public MNImageBrowser setIndicatorTextSize(int sp) {
        indicatorTextSize = sp;
        return this;
    }

    public MNImageBrowser setIndicatorTextColor(String color) {
        indicatorColor = color;
        return this;
    }

    public MNImageBrowser setWindowBackgroundColor(String color) {
        background = color;
        return this;
    }

    /** Opens the browser; {@code view} is the tapped picture. */
    public void show(View view) {
        current = this;
        Intent intent = new Intent(context, MNImageBrowserActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The open browser, or null. */
    public static FragmentActivity getCurrentActivity() {
        return activity;
    }

    /** The picture shown in the open browser, or null. */
    public static ImageView getCurrentImageView() {
        return activity == null ? null : activity.currentImage();
    }

    public static ArrayList<String> getImageList() {
        return current == null ? new ArrayList<>() : current.images;
    }
}
