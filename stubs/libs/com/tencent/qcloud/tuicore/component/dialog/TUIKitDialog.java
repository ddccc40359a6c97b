// Stand-in for Tencent TUICore's TUIKitDialog (the library can't be had here): a confirm dialog with a title and two buttons, set up by chained calls.
package com.tencent.qcloud.tuicore.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * {@code new TUIKitDialog(context).builder().setTitle(..).setPositiveButton(..).setNegativeButton(..).show()}.
 * A button appears once it is set; tapping it runs its listener, then dismisses the dialog.
 */
public class TUIKitDialog {
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFE5E5E5;

    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private View buttonLine;
    private LinearLayout buttonRow;
    private TextView negativeButton;
    private View buttonDivider;
    private TextView positiveButton;
    private float widthFraction;

    public TUIKitDialog(Context context) {
        this.context = context;
    }

    /** Builds the dialog's views; every other call does it first if it is not done yet. */
    public TUIKitDialog builder() {
        // Building happens only once here, and every setter and show() calls builder() first, so
        // this stub works without an explicit builder() call; TUICore's own dialog finds its views
        // in builder(), so there the setters need builder() called first, and each builder() call
        // builds anew.
        if (dialog != null) return this;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        titleView = new TextView(context);
        titleView.setTextColor(TEXT_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(dp(20), dp(24), dp(20), dp(24));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonLine = new View(context);
        buttonLine.setBackgroundColor(LINE_COLOR);
        root.addView(buttonLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = button(0xFF666666);
        buttonRow.addView(negativeButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(LINE_COLOR);
        buttonRow.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        positiveButton = button(0xFF147AFF);
        buttonRow.addView(positiveButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    /** Whether the back key dismisses the dialog. */
    public TUIKitDialog setCancelable(boolean cancelable) {
        builder();
        dialog.setCancelable(cancelable);
        return this;
    }

    /** Whether a tap outside the dialog dismisses it. */
    public TUIKitDialog setCancelOutside(boolean cancelOutside) {
        builder();
        dialog.setCanceledOnTouchOutside(cancelOutside);
        return this;
    }

    public TUIKitDialog setTitle(String title) {
        builder();
        titleView.setText(title == null ? "" : title);
        return this;
    }

    /** The dialog's width as a fraction of the screen width (e.g. 0.75f); 0 leaves the default width. */
    public TUIKitDialog setDialogWidth(float fraction) {
        widthFraction = fraction;
        return this;
    }

    public TUIKitDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder();
        setButton(positiveButton, text, listener);
        return this;
    }

    public TUIKitDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder();
        setButton(negativeButton, text, listener);
        return this;
    }

    public void show() {
        builder();
        boolean pos = positiveButton.getVisibility() == View.VISIBLE;
        boolean neg = negativeButton.getVisibility() == View.VISIBLE;
        buttonRow.setVisibility(pos || neg ? View.VISIBLE : View.GONE);
        buttonLine.setVisibility(pos || neg ? View.VISIBLE : View.GONE);
        buttonDivider.setVisibility(pos && neg ? View.VISIBLE : View.GONE);
        dialog.show();
        Window w = dialog.getWindow();
        if (w != null && widthFraction > 0) {
            int width = Math.round(context.getResources().getDisplayMetrics().widthPixels * Math.min(widthFraction, 1f));
            w.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setButton(TextView button, String text, View.OnClickListener listener) {
        button.setText(text == null ? "" : text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dialog.dismiss();
        });
    }

    private TextView button(int color) {
        TextView b = new TextView(context);
        b.setTextColor(color);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        b.setGravity(Gravity.CENTER);
        b.setVisibility(View.GONE);
        return b;
    }

    private int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
