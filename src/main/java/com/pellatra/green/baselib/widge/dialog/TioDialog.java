/*
 * Lets a DialogFragment subclass supply only a layout id and a setup hook. onCreateView inflates
 * the layout, keeps it as content and then runs initDialogContentView, so the hook can already
 * look up views through findViewById.
 */
package com.pellatra.green.baselib.widge.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog whose content is the layout of {@link #getDialogContentId()}; subclasses fill it in
 * {@link #initDialogContentView()}.
 */
public abstract class TioDialog extends DialogFragment {
    private View content;

    protected abstract int getDialogContentId();

    protected void initDialogContentView() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the dialog itself.
        content = inflater.inflate(getDialogContentId(), container, false);
        initDialogContentView();
        return content;
    }

    /**
     * Searches only the inflated content, so it works from onCreateView onward; the unchecked cast
     * lets callers assign the result to any View subtype.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) content.findViewById(id);
    }
}
