/*
 * Shows a fixed two-entry list in a dialog fragment docked full-width at the bottom of the screen.
 * A tap dismisses the dialog first and then passes the row position to the listener given at
 * construction.
 */
package com.pellatra.green.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pellatra.green.R;

/**
 * The picture menu at the bottom of the image browser: 0 "取消", 1 "保存图片". A tap closes the
 * menu and hands the position to the listener.
 */
public class ListFragmentDialog extends DialogFragment {

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener listener;

    /**
     * The framework uses this constructor when it recreates the fragment. The listener is null
     * then, so a tap only closes the menu.
     */
    public ListFragmentDialog() {
    }

    public ListFragmentDialog(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_list, container, false);
        ListView list = root.findViewById(R.id.pop_menu_list);
        // The row position passed to the listener is the index into this array.
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new String[]{"取消", "保存图片"}));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) listener.onClick(position);
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is sized and placed in onStart rather than onCreateView; the null
        // checks skip the layout when there is no dialog or window.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
