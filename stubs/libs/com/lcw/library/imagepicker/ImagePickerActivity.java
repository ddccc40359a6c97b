// Stand-in for lcw ImagePicker's picker screen (the library can't be had here): a grid of the images and videos on the device's storage.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the media files under external storage, newest first, that the settings of
 * {@link ImagePicker} allow. A tap selects or unselects a file; "确定" returns the selection.
 */
public class ImagePickerActivity extends Activity {
    private static final int SELECTED = 0xFF07C160;
    private final List<File> files = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private ImagePicker config;
    private TextView confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ImagePicker.getInstance();
        // Walks the storage folders from the root down to six levels below it, skipping names that
        // start with a dot, where the library's picker queries MediaStore instead.
        scan(Environment.getExternalStorageDirectory(), 0);
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF333333);
        bar.addView(text(config.title, Color.WHITE), new LinearLayout.LayoutParams(0, dp(48), 1));
        confirm = text("", Color.WHITE);
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, selected));
            finish();
        });
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(bar);

        if (files.isEmpty()) {
            root.addView(text("没有找到图片或视频", 0xFF888888), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(96)));
        }
        // One flat grid of every file found, without the library's folder switcher, preview screen
        // or camera cell.
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new Adapter());
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(files.get(position), view));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateConfirm();
    }

    private void toggle(File file, View view) {
        String path = file.getAbsolutePath();
        if (selected.remove(path)) {
            view.setBackgroundColor(Color.TRANSPARENT);
        } else if (selected.size() >= config.maxCount) {
            Toast.makeText(this, "最多只能选择" + config.maxCount + "个", Toast.LENGTH_SHORT).show();
        } else if (config.singleType && !selected.isEmpty() && isVideo(new File(selected.get(0))) != isVideo(file)) {
            Toast.makeText(this, "不能同时选择图片和视频", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
            view.setBackgroundColor(SELECTED);
        }
        updateConfirm();
    }

    private void updateConfirm() {
        confirm.setText("确定(" + selected.size() + "/" + config.maxCount + ")");
        confirm.setEnabled(!selected.isEmpty());
    }

    private void scan(File dir, int depth) {
        File[] list = dir == null || depth > 6 ? null : dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                scan(f, depth + 1);
            } else if (config.showImage && isImage(f) || config.showVideo && isVideo(f)) {
                files.add(f);
            }
        }
    }

    /**
     * Judges the type only by the text after the last dot of the name, compared in lower case (a
     * name with no dot is tested whole), where the library reads media types from MediaStore.
     */
    private boolean isImage(File f) {
        String ext = ext(f);
        return ext.matches("jpg|jpeg|png|webp|bmp") || ext.equals("gif") && !config.filterGif;
    }

    private static boolean isVideo(File f) {
        return ext(f).matches("mp4|3gp|mkv|webm|mov");
    }

    private static String ext(File f) {
        String name = f.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private TextView text(String s, int color) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(16);
        t.setGravity(Gravity.CENTER);
        t.setPadding(dp(12), 0, dp(12), 0);
        return t;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView v = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(ImagePickerActivity.this);
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : dp(120);
            v.setLayoutParams(new AbsListView.LayoutParams(size, size));
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);
            v.setPadding(dp(4), dp(4), dp(4), dp(4));
            String path = files.get(position).getAbsolutePath();
            v.setBackgroundColor(selected.contains(path) ? SELECTED : Color.TRANSPARENT);
            if (config.imageLoader != null) config.imageLoader.loadImage(v, path);
            return v;
        }
    }
}
