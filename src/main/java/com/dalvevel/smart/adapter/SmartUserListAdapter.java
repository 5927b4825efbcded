/*
 * Binds each SmartUserListData.Data to an assess_item_smart_user row: avatar from headimg via
 * Glide, username as text, and img_check drawn from isCheck. The adapter only reads isCheck. The
 * selection state lives in the data items, so a row shows a change only after that item is
 * rebound, for example by notifyItemChanged or notifyDataSetChanged.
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
import com.dalvevel.smart.model.SmartUserListData;

import java.util.List;

/**
 * Users to pick from: avatar, name and a check mark drawn from each row's isCheck. A tap reports
 * the position (the screen toggles isCheck and refreshes).
 */
public class SmartUserListAdapter extends RecyclerView.Adapter<SmartUserListAdapter.MyViewHolder> {

    private Context context;
    private List<SmartUserListData.Data> data;
    private OnItemClickListener onItemClickListener;

    public SmartUserListAdapter(Context context, List<SmartUserListData.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.assess_item_smart_user, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(context).load(data.get(position).headimg).into(holder.img_head);
        holder.text_name.setText(data.get(position).username);
        // Both cases set the image because holders are recycled; a row with isCheck false reused
        // from a checked one would otherwise keep select_ic_click.
        holder.img_check.setImageResource(data.get(position).isCheck ? R.drawable.select_ic_click : R.drawable.select_ic_unclick);
        // The handler is attached on each bind and only when a listener exists, so
        // setOnItemClickListener must be called before rows are bound for them to react to taps.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the bind-time position; after a refresh each row is rebound and
                    // carries its current position again.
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
        private ImageView img_head;
        private TextView text_name;
        private ImageView img_check;

        public MyViewHolder(View view) {
            super(view);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            text_name = (TextView) view.findViewById(R.id.text_name);
            img_check = (ImageView) view.findViewById(R.id.img_check);
        }
    }

    public interface OnItemClickListener {
        void setOnClickListener(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
