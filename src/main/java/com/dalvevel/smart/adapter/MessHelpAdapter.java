/*
 * Binds each entry of the caller's list to a row with two texts and a Glide-loaded picture, and
 * forwards taps to one listener through setOnItemClick with the row view and position. The list is
 * only read here, so changes show once the caller notifies the adapter.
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
import com.dalvevel.smart.model.SmartNewData;

import java.util.List;

/**
 * News and notice rows: picture, title and date of each SmartNewData.Data.
 */
public class MessHelpAdapter extends RecyclerView.Adapter<MessHelpAdapter.MyViewHolder> {
    private Context context;
    private List<SmartNewData.Data> data;
    /**
     * Null until setOnItemClickListener runs; rows bound while it is null get no click handler.
     */
    OnItemClickListener onItemClickListener;

    public MessHelpAdapter(Context context, List<SmartNewData.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mess_help, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(data.get(position).title);
        holder.addtime.setText(data.get(position).addtime);
        // Glide's into cancels any earlier load on the same ImageView, so a recycled row does not
        // keep the picture of the entry it showed before.
        Glide.with(context).load(data.get(position).pic).into(holder.pic);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed at bind time and indexes the list passed to the
                    // constructor; the field is read at tap time, so a later listener receives the
                    // tap.
                    onItemClickListener.setOnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private TextView title, addtime;

        public MyViewHolder(View view) {
            super(view);
            pic = view.findViewById(R.id.pic);
            title = view.findViewById(R.id.title);
            addtime = view.findViewById(R.id.addtime);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnItemClick(View view, int position);
    }
}
