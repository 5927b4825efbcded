/*
 * Binds each TaskEditData.TaskExecutor to an assess_item_task_edit cell showing headimg through
 * Glide, username, a status word and the comment. onBindViewHolder derives the status word from
 * task_status. Unlike the other list adapters here, it has no click listener, so its cells are
 * display only.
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
import com.dalvevel.smart.model.TaskEditData;

import java.util.List;

/**
 * The executors of a task in its detail, in a horizontal row: avatar, name, their own state
 * (0 未开始, 1 已完成, 2 未完成) and their comment.
 */
public class TaskEditAdapter extends RecyclerView.Adapter<TaskEditAdapter.MyViewHolder> {

    private Context context;
    private List<TaskEditData.TaskExecutor> data;

    public TaskEditAdapter(Context context, List<TaskEditData.TaskExecutor> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.assess_item_task_edit, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Glide.with(context).load(data.get(position).headimg).into(holder.img_head);
        holder.text_name.setText(data.get(position).username);
        // Any value other than 1 or 2 falls to the last branch. For example, 1 gives 已完成 and 2
        // gives 未完成, while 0, 3 or -1 all show 未开始.
        if (data.get(position).task_status == 1) {
            holder.text_status.setText("已完成");
        } else if (data.get(position).task_status == 2) {
            holder.text_status.setText("未完成");
        } else {
            holder.text_status.setText("未开始");
        }
        // Every field is set on every bind, so a recycled cell carries nothing over from the
        // executor it showed before.
        holder.text_comment.setText(data.get(position).comment);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_head;
        private TextView text_name;
        private TextView text_status;
        private TextView text_comment;

        public MyViewHolder(View view) {
            super(view);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            text_name = (TextView) view.findViewById(R.id.text_name);
            text_status = (TextView) view.findViewById(R.id.text_status);
            text_comment = (TextView) view.findViewById(R.id.text_comment);
        }
    }
}
