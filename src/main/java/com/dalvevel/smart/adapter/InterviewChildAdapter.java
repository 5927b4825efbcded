/*
 * Shows the pictures of one interview record as thumbnails. The owner creates one instance per
 * record and passes the record's group and child positions through setOnItemClickListener. A tap
 * reports those two positions together with the tapped picture's position, so the receiver can
 * locate the picture in the nested data.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvevel.smart.R;
import com.dalvevel.smart.model.InterviewListData;

import java.util.List;

public class InterviewChildAdapter extends RecyclerView.Adapter<InterviewChildAdapter.MyViewHolder> {

    private Context context;
    private List<InterviewListData.Pic> pic;
    OnItemClickListener onItemClickListener;
    /**
     * Positions of the owning group and record, stored only to be echoed back in click callbacks.
     */
    private int parentPosition;
    private int childPosition;

    public InterviewChildAdapter(Context context, List<InterviewListData.Pic> pic) {

        this.context = context;
        this.pic = pic;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.frag_mess_assess_file_adapter_child2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Loads the small-size image URL of each picture.
        Glide.with(context).load(pic.get(position).min_img_url).into(holder.img_photo);

        //添加条目点击事件
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.setOnClickListener(holder,parentPosition,childPosition,position);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return pic.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_photo;

        public MyViewHolder(View view) {
            super(view);

            img_photo = (ImageView) view.findViewById(R.id.img_photo);
        }
    }

    //定义接口
    public interface OnItemClickListener {
        void setOnClickListener(MyViewHolder holder, int parentPosition,int childPosition,int position);
    }

    /**
     * Stores the listener and both positions in one call, so callbacks always carry the positions
     * given along with the current listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener, int parentPosition,int childPosition) {
        this.onItemClickListener = onItemClickListener;
        this.parentPosition=parentPosition;
        this.childPosition=childPosition;
    }
}
