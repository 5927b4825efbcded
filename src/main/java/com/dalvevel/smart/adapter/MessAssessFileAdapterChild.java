/*
 * Shows one entry's photos as thumbnails inside the file list's nested grid. The parent adapter
 * sets a listener and the entry's position through setOnItemClickListener. A tap then reports the
 * item view, the photo's position and that entry position, so the listener can tell which entry
 * and which photo were chosen.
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
import com.dalvevel.smart.model.FileListData;

import java.util.List;

public class MessAssessFileAdapterChild extends RecyclerView.Adapter<MessAssessFileAdapterChild.MyViewHolder> {

    private Context context;
    private List<FileListData.Images> images;
    public OnItemClickListener onItemClickListener;
    /**
     * Position of the owning entry in the parent list, echoed back with every click.
     */
    private int groupPosition;

    public MessAssessFileAdapterChild(Context context, List<FileListData.Images> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.frag_mess_assess_file_adapter_child, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Loads the compressed image URL of each photo.
        Glide.with(context).load(images.get(position).image_compress).into(holder.img_photo);

        //添加条目点击事件
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.setOnItemClick(holder.itemView, position, groupPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return images.size();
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
        void setOnItemClick(View view, int position, int groupPosition);
    }

    /**
     * Sets the listener and the entry position together, so callbacks always pair them.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener, int groupPosition) {
        this.onItemClickListener = onItemClickListener;
        this.groupPosition = groupPosition;

    }
}
