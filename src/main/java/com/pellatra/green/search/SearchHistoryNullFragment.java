/*
 * Shows the empty-search page. It keeps the chat context passed in its arguments, so the file
 * entry can open ChatRecordFilesActivity with the same friend id, group id, content type, chat
 * mode and last key.
 */
package com.pellatra.green.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pellatra.green.R;

public class SearchHistoryNullFragment extends Fragment {
    private TextView tvDate;
    private TextView tvVic;
    private TextView tvFile;

    private View view;
    private String contenttype;
    private String chatmode;
    private String key;
    private String friendUId;
    private String txGroupId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_empt_search, container, false);
        initView();
        return view;
    }


    /**
     * The arguments are read without a null check, so this fragment has to be built through
     * getInstance.
     */
    private void initView() {
        Bundle arguments = getArguments();
        contenttype = arguments.getString("contenttype");
        chatmode = arguments.getString("chatmode");
        key = arguments.getString("key");
        friendUId = arguments.getString("friendUId");
        txGroupId = arguments.getString("txGroupId");

        tvDate = view.findViewById(R.id.tvDate);
        tvVic = view.findViewById(R.id.tvVic);
        tvFile = view.findViewById(R.id.tvFile);

        // Tapping the file entry forwards all five stored values unchanged.
        tvFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hosting activity serves as the Context used to start the new screen.
                ChatRecordFilesActivity.startActivity(getActivity(), friendUId, txGroupId, contenttype, chatmode, key);
            }
        });
    }

    /**
     * Uses the same bundle keys as SearchHistoryFragment.getInstance, so both fragments can be
     * built from one set of values.
     */
    public static SearchHistoryNullFragment getInstance(String friendUId, String txGroupId, String contenttype, String chatmode, String key) {
        SearchHistoryNullFragment recordsFragment = new SearchHistoryNullFragment();
        Bundle bundle = new Bundle();
        bundle.putString("friendUId", friendUId);
        bundle.putString("txGroupId", txGroupId);
        bundle.putString("contenttype", contenttype);
        bundle.putString("chatmode", chatmode);
        bundle.putString("key", key);
        recordsFragment.setArguments(bundle);
        return recordsFragment;
    }
}
