/*
 * Lists assessment tasks. Each row shows the task name, a status badge, the deadline, the creator
 * with avatar, and the task content. The badge is derived from two fields, and cancellation takes
 * priority over completion status. An optional listener, set through setOnItemClickListener,
 * receives the tapped row view and its position.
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
import com.dalvevel.smart.model.MessAssessTaskListData;

import java.util.List;

public class MessAssessTaskAdapter extends RecyclerView.Adapter<MessAssessTaskAdapter.MyViewHolder> {

    private Context context;
    private List<MessAssessTaskListData.Data> data;
    /**
     * Read at bind time, so set it before rows are bound.
     */
    OnItemClickListener onItemClickListener;

    public MessAssessTaskAdapter(Context context, List<MessAssessTaskListData.Data> data) {

        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_mess_assess_task_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.text_name1.setText(data.get(position).task_name);
        // is_delete equal to -1 is checked first, so a cancelled task shows "cancelled" (已取消) on
        // gray whatever its task_status.
        if (data.get(position).is_delete == -1) {
            holder.text_name2.setText("已取消");

            holder.text_name2.setBackgroundResource(R.drawable.button_gray);
        } else if (data.get(position).task_status == 0) {
            holder.text_name2.setText("未完成");
            holder.text_name2.setBackgroundResource(R.drawable.filter_button_focus);
        } else {
            holder.text_name2.setText("已完成");
            holder.text_name2.setBackgroundResource(R.drawable.button_gray);
        }
        // The "deadline" (截止时间) prefix is joined directly to end_date with no separator.
        holder.text_name3.setText("截止时间" + data.get(position).end_date);
        // A null creator clears the text instead of showing "发起者:null", which also overwrites what
        // a recycled holder showed before.
        if (data.get(position).task_creater != null) {
            holder.text_name4.setText("发起者:" + data.get(position).task_creater);
        } else {
            holder.text_name4.setText("");
        }
        Glide.with (context).load (data.get (position).creater_headimg).into (holder.iv_head);
        holder.tv_content.setText (data.get (position).task_content);
        //添加条目点击事件
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    onItemClickListener.setOnClickListener(holder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * text_name1 to text_name4 hold the name, status, deadline and creator, in that order.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView text_name1;
        private TextView text_name2;
        private TextView text_name3;
        private TextView text_name4;
        private ImageView iv_head;
        private TextView tv_content;

        public MyViewHolder(View view) {

            super(view);

            text_name1 = (TextView) view.findViewById(R.id.text_name1);
            text_name2 = (TextView) view.findViewById(R.id.text_name2);
            text_name3 = (TextView) view.findViewById(R.id.text_name3);
            text_name4 = (TextView) view.findViewById (R.id.text_name4);
            iv_head = (ImageView) view.findViewById (R.id.iv_head);
            tv_content = (TextView) view.findViewById (R.id.tv_content);
        }
    }

    //定义接口
    public interface OnItemClickListener {
        void setOnClickListener(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
