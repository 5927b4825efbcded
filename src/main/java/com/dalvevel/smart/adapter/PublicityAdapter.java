/*
 * Binds each PublicityData.Data entry to an item_publicity cell: Glide loads list_image into
 * img_pic, and publicity_title and date_added fill the two text views. When an OnItemClickListener
 * is set, each row bound afterwards forwards its taps with the row view and its bound position.
 * The data list is the caller's own, read on each bind and by getItemCount.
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
import com.dalvevel.smart.model.PublicityData;

import java.util.List;

/**
 * Grid cells of PublicityData.Data: picture, title and date.
 */
public class PublicityAdapter extends RecyclerView.Adapter<PublicityAdapter.MyViewHolder> {
    private Context context;
    private List<PublicityData.Data> data;

    public PublicityAdapter(Context context, List<PublicityData.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_publicity, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The picture is set on every bind because holders are recycled, and Glide replaces any
        // earlier request on the same ImageView, so a cell scrolled into view does not end up with
        // another row's picture.
        Glide.with(context).load(data.get(position).list_image).into(holder.img_pic);
        holder.text_title.setText(data.get(position).publicity_title);
        holder.text_time.setText(data.get(position).date_added);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind; list changes need a notify call so
                    // rows rebind with their current positions.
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
        private ImageView img_pic;
        private TextView text_title, text_time;

        public MyViewHolder(View view) {
            super(view);
            img_pic = view.findViewById(R.id.img_pic);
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
