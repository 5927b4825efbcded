/*
 * Binds a list of MoneyData.Data items into RecyclerView rows. onCreateViewHolder inflates one row
 * layout, MyViewHolder looks up its views once per row, and onBindViewHolder fills them from the
 * item at each position, loading list_image through Glide. The list passed to the constructor is
 * held by reference, and its size sets the row count. A listener registered through
 * setOnItemClickListener receives the tapped row view and its position.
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
import com.dalvevel.smart.model.MoneyData;

import java.util.List;

public class MessBaseMoneyAdapter extends RecyclerView.Adapter<MessBaseMoneyAdapter.MyViewHolder>{
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List<MoneyData.Data> msg;
    private Context context;
    public MessBaseMoneyAdapter(Context context,List<MoneyData.Data>msg){
        this.context=context;
        this.msg=msg;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.activity_mess_assess_test_adpter,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Glide loads asynchronously and replaces any request still pending on the same ImageView,
        // so a recycled row ends up with this item's image rather than the previous one's.
        Glide.with(context).load(msg.get(position).list_image).into(holder.pic_touxiang);
        holder.text_name.setText(msg.get(position).three_title);
        holder.text_staute.setText(msg.get(position).three_desc);
        holder.text_time.setText(msg.get(position).date_added);
        // A handler is attached only if the listener was set before this row was bound, and the
        // position it reports is the one captured at bind time.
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
        private ImageView pic_touxiang;
        private TextView text_name,text_time,text_content,text_staute;
        public MyViewHolder(View view){
            super(view);
            pic_touxiang=view.findViewById(R.id.pic_touxiang_work_crm_wait_adapter);
            text_name=view.findViewById(R.id.text_name_work_crm_wait_adapter);
            text_time=view.findViewById(R.id.text_time_work_crm_wait_adapter);
            text_content=view.findViewById(R.id.text_content_work_crm_wait_adapter);
            text_staute=view.findViewById(R.id.text_staute_work_crm_wait_adapter);
        }
    }
    //点击事件
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnClickListener(View view, int position);
    }
}
