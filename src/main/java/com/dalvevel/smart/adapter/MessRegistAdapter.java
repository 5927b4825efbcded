/*
 * Shows MessRegistData.Data activities in rows of four TextViews: a sign-up status label, the
 * activity name, the end date with a fixed suffix, and the registered count with a fixed suffix.
 * MyViewHolder caches the four views per inflated row, and onBindViewHolder fills them from the
 * item at each position. A tap is passed to OnItemClickListener with the row view and position.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.model.MessRegistData;

import java.util.List;

public class MessRegistAdapter extends RecyclerView.Adapter<MessRegistAdapter.MyViewHolder> {
    private Context context;
    private List<MessRegistData.Data> msg;
    public MessRegistAdapter(Context context,List<MessRegistData.Data>msg){
        this.context=context;
        this.msg=msg;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.frag_mess_regist_adapter,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,final int position) {
        // Only 0 selects the first label; every other sign_status value shows the second.
        if (msg.get(position).sign_status==0){
            holder.text_name1.setText("未报名");
        }else{
            holder.text_name1.setText("已报名");
        }
        holder.text_name2.setText(msg.get(position).activity_name);
        // String concatenation places the fixed phrase directly after end_date, with no space.
        holder.text_name3.setText(msg.get(position).end_date+"报名截止");
        // Concatenation turns registered_number into text; for example, 12 becomes "12" followed
        // by the phrase.
        holder.text_name4.setText(msg.get(position).registered_number+"人已经报名");
        // The handler is attached only if a listener exists at bind time, and it reads the field
        // again when the click happens.
        if (onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.setOnClickListener(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return msg.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView text_name1,text_name2,text_name3,text_name4;
        public MyViewHolder(View view){
            super(view);
            text_name1=view.findViewById(R.id.text_name1);
            text_name2=view.findViewById(R.id.text_name2);
            text_name3=view.findViewById(R.id.text_name3);
            text_name4=view.findViewById(R.id.text_name4);
        }
    }
    //添加点击事件
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnClickListener(View view, int position);
    }
}
