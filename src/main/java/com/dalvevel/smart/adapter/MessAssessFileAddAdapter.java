/*
 * Shows each string of the caller's list as one image cell, choosing per entry between the
 * built-in add drawable and a file loaded by Glide, and forwards taps to one listener with the
 * cell view and position. The list is held by reference and only read, so the caller edits it and
 * notifies the adapter to change what is shown.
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

import java.io.File;
import java.util.List;

/**
 * Picked photos in a 3-column grid. Every entry is a local file path except the last, which is the
 * add tile (the photo_add drawable id as a string).
 */
public class MessAssessFileAddAdapter extends RecyclerView.Adapter<MessAssessFileAddAdapter.MyViewHolder> {

    private Context context;
    private List<String> photos;
    private OnItemClickListener onItemClickListener;

    public MessAssessFileAddAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.assess_item_file_add, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The marker is the drawable id turned into text; an entry equal to it shows the add image
        // wherever it sits, and every other entry is treated as a file path.
        if (photos.get(position).equals(String.valueOf(R.drawable.photo_add))) {
            holder.img_pic.setImageResource(R.drawable.photo_add);
        } else {
            Glide.with(context).load(new File(photos.get(position))).into(holder.img_pic);
        }
        // Read at bind time: cells bound before setOnItemClickListener get no click handler until
        // they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler reads the field when tapped, so a later listener also receives
                    // taps, and the position is the one captured at bind.
                    onItemClickListener.setOnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_pic;

        public MyViewHolder(View view) {
            super(view);
            img_pic = (ImageView) view.findViewById(R.id.img_pic);
        }
    }

    public interface OnItemClickListener {
        void setOnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
