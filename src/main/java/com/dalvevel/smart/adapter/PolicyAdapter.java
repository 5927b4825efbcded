/*
 * Binds each PolicyData.Data entry to an item_policy row, filling text_title from title and
 * text_time from addtime. A screen can register an OnItemClickListener, which onBindViewHolder
 * wires to each row and calls with the row view and its position. The list is held by reference,
 * so changes to it show only after a notify call on this adapter.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.model.PolicyData;

import java.util.List;

/**
 * Rows of PolicyData.Data: title and date.
 */
public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.MyViewHolder> {
    private Context context;
    private List<PolicyData.Data> data;

    public PolicyAdapter(Context context, List<PolicyData.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_policy, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.text_title.setText(data.get(position).title);
        holder.text_time.setText(data.get(position).addtime);
        // The listener is attached only while binding, so rows bound before setOnItemClickListener
        // was called have no tap handler until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time; it stays correct only while the
                    // list is unchanged or the rows are rebound after a change.
                    onItemClickListener.setOnClickListener(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView text_title, text_time;

        public MyViewHolder(View view) {
            super(view);
            text_title = view.findViewById(R.id.text_title);
            text_time = view.findViewById(R.id.text_time);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnClickListener(View view, int position);
    }
}
