/*
 * Binds each safety-management entry to a row with a Glide-loaded picture and two texts, and
 * forwards taps to one listener. The listener field sits after the view holder but is read during
 * binding, so it must be set before rows appear for them to be clickable.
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
import com.dalvevel.smart.model.MessBaseSafeManagerData;

import java.util.List;

/**
 * Row for MessBaseSafeManagerData.Data: the list_image picture, base_title and date_added. A tap
 * reports the row and its position.
 */
public class MessBaseSafeManagerAdapter extends RecyclerView.Adapter<MessBaseSafeManagerAdapter.MyViewHolder> {
    private Context context;
    private List<MessBaseSafeManagerData.Data> msg;

    public MessBaseSafeManagerAdapter(Context context, List<MessBaseSafeManagerData.Data> msg) {
        this.context = context;
        this.msg = msg;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.frag_mess_base_safe_manager_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Texts are set straight from the entry; a null base_title or date_added shows as an empty
        // text.
        holder.text_title.setText(msg.get(position).base_title);
        holder.text_time.setText(msg.get(position).date_added);
        // Glide's into cancels any earlier load on the same ImageView, so a recycled row does not
        // keep the picture of the entry it showed before.
        Glide.with(context).load(msg.get(position).list_image).into(holder.img_base);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the listener field when tapped, so a listener set later receives the
                    // tap; the position is the one from bind time.
                    onItemClickListener.setOnClickListener(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return msg.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_base;
        private TextView text_title, text_time;

        public MyViewHolder(View view) {
            super(view);
            img_base = view.findViewById(R.id.img_base);
            text_title = view.findViewById(R.id.text_title);
            text_time = view.findViewById(R.id.text_time);
        }
    }

    //点击事件
    private OnItemClickListener onItemClickListener;

    /**
     * Replaces any earlier listener; rows bound while none was set stay unclickable until bound
     * again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnClickListener(View view, int position);
    }
}
