/*
 * Binds each UserData in users to an assess_item_task_user cell, with getPic loaded by Glide and
 * getName as text, using the same layout and binding as TaskCsAdapter. Taps go to
 * OnItemClickListener.setOnClickListener with the cell view and the position captured when the
 * cell was bound.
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
import com.dalvevel.smart.model.UserData;

import java.util.ArrayList;

/**
 * The executors picked for a new task, in a horizontal row: avatar and name. A tap reports the
 * position (the screen removes that executor).
 */
public class TaskZxAdapter extends RecyclerView.Adapter<TaskZxAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference, so the count follows the caller's list; each change to it needs a notify
     * call before the next layout, or RecyclerView sees a count it was not told about.
     */
    private ArrayList<UserData> users;
    private OnItemClickListener onItemClickListener;

    public TaskZxAdapter(Context context, ArrayList<UserData> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.assess_item_task_user, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(context).load(users.get(position).getPic()).into(holder.img_head);
        holder.text_name.setText(users.get(position).getName());
        // With no listener, no handler is set here; register the listener before the first bind,
        // or rows stay untappable until they are rebound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the executor at this position is removed, later cells still report
                    // their old positions until they are rebound.
                    onItemClickListener.setOnClickListener(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_head;
        private TextView text_name;

        public MyViewHolder(View view) {
            super(view);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            text_name = (TextView) view.findViewById(R.id.text_name);
        }
    }

    public interface OnItemClickListener {
        void setOnClickListener(View view, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
