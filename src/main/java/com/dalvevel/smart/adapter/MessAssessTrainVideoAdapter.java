/*
 * Binds each training video entry to a row with two texts and a cover image fetched by Glide, and
 * forwards taps to one listener with the row view and position. The list belongs to the caller and
 * is only read here.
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
import com.dalvevel.smart.model.TrainVideoData;

import java.util.List;

/**
 * Training video rows: cover picture, title and date.
 */
public class MessAssessTrainVideoAdapter extends RecyclerView.Adapter<MessAssessTrainVideoAdapter.MyViewHolder> {
    private Context context;
    private List<TrainVideoData.Data> data;
    /**
     * Null until setOnItemClickListener runs; only rows bound after that get a click handler.
     */
    OnItemClickListener onItemClickListener;

    public MessAssessTrainVideoAdapter(Context context, List<TrainVideoData.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mess_assess_train_video, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.video_title.setText(data.get(position).video_title);
        holder.date_added.setText(data.get(position).date_added);
        // Glide's into cancels an earlier load aimed at the same ImageView, so a recycled row does
        // not end up showing a previous video's cover.
        Glide.with(context).load(data.get(position).list_image).into(holder.list_image);
        // The handler is attached only while a listener exists; it reads the field at tap time, so
        // a later replacement listener receives the tap.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind and is not refreshed if the list shifts
                    // without a rebind.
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
        private ImageView list_image;
        private TextView video_title, date_added;

        public MyViewHolder(View view) {
            super(view);
            list_image = view.findViewById(R.id.list_image);
            video_title = view.findViewById(R.id.video_title);
            date_added = view.findViewById(R.id.date_added);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnClickListener(View view, int position);
    }
}
