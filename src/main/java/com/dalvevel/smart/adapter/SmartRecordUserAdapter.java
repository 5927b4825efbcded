/*
 * Binds each SmartRecordData.UserList entry to the same item_smart_record_row layout that
 * SmartRecordBodyAdapter uses, here with headimg loaded into img_head and username in text_name.
 * Taps reach OnItemClickListener.setOnUserClickListener with the row view and its position. The
 * distinct method name lets one object listen to both this list and the department list and tell
 * which one was tapped.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevel.smart.R;
import com.dalvevel.smart.model.SmartRecordData;

import java.util.List;

/**
 * Rows of SmartRecordData.UserList: avatar and name.
 */
public class SmartRecordUserAdapter extends RecyclerView.Adapter<SmartRecordUserAdapter.MyViewHolder> {
    private Context context;
    private List<SmartRecordData.UserList> data;

    public SmartRecordUserAdapter(Context context, List<SmartRecordData.UserList> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_smart_record_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Set on every bind because holders are reused; Glide drops any earlier load on the same
        // view, so a fast scroll does not leave a stale avatar.
        Glide.with(context).load(data.get(position).headimg).into(holder.img_head);
        holder.text_name.setText(data.get(position).username);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed at bind time and indexes data only while the list is
                    // unchanged.
                    onItemClickListener.setOnUserClickListener(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_head;
        private TextView text_name;

        public MyViewHolder(View view) {
            super(view);
            img_head = view.findViewById(R.id.img_head);
            text_name = view.findViewById(R.id.text_name);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnUserClickListener(View view, int position);
    }
}
