// Stand-in for bingoogolapple BGAPhotoPicker's BGAPhotoPickerActivity (the library can't be had here): a grid of the pictures on the device's storage to choose from.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pictures under external storage, newest first (this host has no camera, so there is no
 * "take a photo" cell). A tap selects or unselects a picture, up to the maximum; "完成" answers
 * RESULT_OK with the chosen paths, read with {@link #getSelectedPhotos}.
 */
public class BGAPhotoPickerActivity extends Activity {
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private final List<File> photos = new ArrayList<>();
    private ArrayList<String> selected;
    private int maxCount;
    private TextView submit;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        /** Where taken photos would go; null: no camera (this host has none anyway). */
        public IntentBuilder cameraFileDir(File cameraFileDir) {
            // The directory is ignored here, so no camera cell ever appears; the library adds a
            // take-photo cell when a non-null directory is given.
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        /** Whether thumbnails pause loading while the grid scrolls: this grid loads them as shown. */
        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        selected = given == null ? new ArrayList<>() : new ArrayList<>(given);
        // The library reads pictures through the media store and groups them by folder; this stub
        // walks external storage itself, skipping hidden entries and anything more than six
        // folders down.
        scan(Environment.getExternalStorageDirectory(), 0);
        photos.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF333333);
        bar.addView(text("所有图片"), new LinearLayout.LayoutParams(0, dp(48), 1));
        submit = text("");
        submit.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selected));
            finish();
        });
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(bar);
        if (photos.isEmpty()) root.addView(text("没有图片"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(96)));
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new Adapter());
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(photos.get(position).getAbsolutePath(), view));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateSubmit();
    }

    private void toggle(String path, View cell) {
        if (selected.remove(path)) {
            cell.setBackgroundColor(Color.TRANSPARENT);
        } else if (selected.size() >= maxCount) {
            Toast.makeText(this, "您最多只能选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(path);
            cell.setBackgroundColor(0xFF07C160);
        }
        updateSubmit();
    }

    private void updateSubmit() {
        submit.setText("完成(" + selected.size() + "/" + maxCount + ")");
        submit.setEnabled(!selected.isEmpty());
    }

    private void scan(File dir, int depth) {
        File[] files = depth > 6 ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) scan(f, depth + 1);
            else if (f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|webp|bmp|gif)")) photos.add(f);
        }
    }

    private TextView text(String s) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextColor(Color.WHITE);
        t.setTextSize(16);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setPadding(dp(12), 0, dp(12), 0);
        return t;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(BGAPhotoPickerActivity.this);
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(110)));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setPadding(dp(3), dp(3), dp(3), dp(3));
            String path = photos.get(position).getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            try (InputStream in = new FileInputStream(path)) {
                cell.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
            } catch (IOException e) {
                cell.setImageDrawable(null);
            }
            cell.setBackgroundColor(selected.contains(path) ? 0xFF07C160 : Color.TRANSPARENT);
            return cell;
        }
    }
}
