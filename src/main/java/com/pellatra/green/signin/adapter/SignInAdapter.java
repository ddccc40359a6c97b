/*
 * Binds sign-in records into a RecyclerView, one adapter_sign_in row per list element, showing
 * each record's creation time and its fen amount. The list is kept by reference, not copied, so it
 * must be non-null, and later changes to it appear only after a notify call.
 */
package com.pellatra.green.signin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellatra.green.R;
import com.pellatra.green.signin.mvp.SignInModel;

import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<SignInAdapter.ViewHolder> {
    private static final String TAG = "SignInAdapter";
    private List<SignInModel.DataDTO.PageUtilDTO.ListDTO> list;
    private Context context;
    private String mEmptyText;

    public SignInAdapter(Context context, List<SignInModel.DataDTO.PageUtilDTO.ListDTO> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_sign_in, parent, false);
        return new ViewHolder(itemView);
    }

    public void setEmptyText(String emptyText) {
        this.mEmptyText = emptyText;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SignInModel.DataDTO.PageUtilDTO.ListDTO dto = list.get(position);
        // The stored context is passed on, but bind reads only the model's fields.
        holder.bind(context, dto);
    }


    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_moneyInfo;
        public TextView tv_subtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        public void bind(final Context context, final SignInModel.DataDTO.PageUtilDTO.ListDTO model) {
            tv_subtitle.setText(model.getCreateTime());
            // Appending "" turns a missing fen into the text "null".
            tv_moneyInfo.setText(model.getFen() + "");
        }



        private void initView(final View itemView) {
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            tv_moneyInfo = itemView.findViewById(R.id.tv_moneyInfo);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
