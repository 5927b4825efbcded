/*
 * Lists assessment test records; each row shows a type image, the paper name with an optional
 * score, a status description and a time. Rows are bound straight from the data list by position.
 * An optional listener, set through setOnItemClickListener, receives the tapped row view and its
 * position.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevel.smart.R;
import com.dalvevel.smart.model.AssessTestData;

import java.util.List;

public class MessAssessTestAdapter extends RecyclerView.Adapter<MessAssessTestAdapter.MyViewHolder> {

    private Context context;
    private List<AssessTestData.Data> data;
    OnItemClickListener onItemClickListener;

    public MessAssessTestAdapter(Context context, List<AssessTestData.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

       View view = LayoutInflater.from (context).inflate (R.layout.activity_mess_assess_test_adpter,parent,false);


        return new MyViewHolder (view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Glide loads typeimg into the row's leading image.
        Glide.with (context).load (data.get (position).typeimg).into (holder.pic_touxiang);

        // TextUtils.isEmpty treats null and "" alike, and either one gives the bare name.
        // Otherwise the score is appended: paper_name "Safety" with cent "90" gives
        // "Safety(得分:90)".
        if(!TextUtils.isEmpty (data.get (position).cent)){
            holder.text_name.setText (data.get (position).paper_name +"(得分:"+ data.get (position).cent + ")");
        }else{
            holder.text_name.setText (data.get (position).paper_name);
        }

        // text_staute shows the record's desc text.
        holder.text_staute.setText (data.get (position).desc);
        holder.text_time.setText (data.get (position).addtime);

        //添加条目点击事件
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

        private ImageView pic_touxiang;
        private TextView text_name;
        private TextView text_time;
        private TextView text_content;
        private TextView text_staute;

        public MyViewHolder(View view) {

            super(view);

            pic_touxiang = (ImageView) view.findViewById(R.id.pic_touxiang_work_crm_wait_adapter);
            text_name = (TextView) view.findViewById(R.id.text_name_work_crm_wait_adapter);
            text_time = (TextView) view.findViewById(R.id.text_time_work_crm_wait_adapter);
            text_content = (TextView) view.findViewById(R.id.text_content_work_crm_wait_adapter);
            text_staute = (TextView) view.findViewById(R.id.text_staute_work_crm_wait_adapter);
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
