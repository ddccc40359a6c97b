// Stand-in for Tencent TUICore's TitleBarLayout (the library can't be had here): a title bar built in code, with a back icon, a left, centred and right title, and a right icon.
package com.tencent.qcloud.tuicore.component;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

/**
 * Left: the back icon, then a left title (hidden while empty). Centre: the title. Right: a right title
 * (hidden until shown) and the right icon (shown, empty until given an image). A tap on the back icon
 * or the left title finishes the hosting activity unless {@link #setOnLeftClickListener} gave another action.
 */
public class TitleBarLayout extends RelativeLayout implements ITitleBarLayout {
    private static final int TEXT_COLOR = 0xFF333333;

    private final ImageView leftIcon;
    private final TextView leftTitle;
    private final TextView middleTitle;
    private final TextView rightTitle;
    private final ImageView rightIcon;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are only handed to RelativeLayout and no custom attribute is read from them, so a
     * title given in layout XML shows nothing in this stub, unlike TUICore's TitleBarLayout, which
     * reads its title from its XML attributes.
     */
    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));
        setPadding(dp(12), 0, dp(12), 0);

        LinearLayout left = row();
        leftIcon = icon();
        leftIcon.setImageDrawable(new BackArrowDrawable(dp(24), dp(2)));
        leftIcon.setContentDescription("back");
        left.addView(leftIcon);
        leftTitle = text(15);
        leftTitle.setVisibility(GONE);
        left.addView(leftTitle);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(CENTER_VERTICAL);
        addView(left, lp);

        middleTitle = text(17);
        middleTitle.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(middleTitle, lp);

        LinearLayout right = row();
        rightTitle = text(15);
        rightTitle.setVisibility(GONE);
        right.addView(rightTitle);
        rightIcon = icon();
        right.addView(rightIcon);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(right, lp);

        setOnLeftClickListener(null);
    }

    @Override
    public void setTitle(String title, ITitleBarLayout.Position position) {
        String text = title == null ? "" : title;
        switch (position == null ? Position.MIDDLE : position) {
            case LEFT:
                leftTitle.setText(text);
                leftTitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
                break;
            case RIGHT:
                rightTitle.setText(text);
                rightTitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
                break;
            default:
                middleTitle.setText(text);
                break;
        }
    }

    /** {@code null} restores the default: finish the activity that hosts this bar. */
    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        View.OnClickListener l = listener != null ? listener : v -> {
            Activity a = activity(getContext());
            if (a != null) a.finish();
        };
        leftIcon.setOnClickListener(l);
        leftTitle.setOnClickListener(l);
    }

    @Override
    public ImageView getLeftIcon() {
        return leftIcon;
    }

    @Override
    public ImageView getRightIcon() {
        return rightIcon;
    }

    @Override
    public TextView getRightTitle() {
        return rightTitle;
    }

    private static Activity activity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private LinearLayout row() {
        LinearLayout l = new LinearLayout(getContext());
        l.setOrientation(LinearLayout.HORIZONTAL);
        l.setGravity(Gravity.CENTER_VERTICAL);
        return l;
    }

    private ImageView icon() {
        ImageView v = new ImageView(getContext());
        v.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        v.setLayoutParams(new LinearLayout.LayoutParams(dp(24), dp(24)));
        return v;
    }

    private TextView text(int sp) {
        TextView t = new TextView(getContext());
        t.setTextColor(TEXT_COLOR);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setSingleLine(true);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setPadding(dp(4), 0, dp(4), 0);
        return t;
    }

    private int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /** A "<" chevron. */
    private static final class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int size;

        BackArrowDrawable(int size, int stroke) {
            this.size = size;
            paint.setColor(TEXT_COLOR);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float w = b.width(), h = b.height();
            path.reset();
            path.moveTo(b.left + w * 0.62f, b.top + h * 0.2f);
            path.lineTo(b.left + w * 0.32f, b.top + h * 0.5f);
            path.lineTo(b.left + w * 0.62f, b.top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }
    }
}
