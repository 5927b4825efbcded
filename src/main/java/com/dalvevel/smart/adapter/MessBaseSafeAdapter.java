/*
 * Fills RecyclerView rows from a list of MessBaseSafeData.Data, with one inflated layout per row
 * whose views MyViewHolder caches. Row taps go to an OnItemClickListener along with the row view
 * and its position. The list is kept by reference and read on every bind and count.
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
import com.dalvevel.smart.model.MessBaseSafeData;

import java.util.List;

/**
 * Adapter for MessBaseSafeData.Data rows, each showing area_name and a Glide-loaded list_image.
 * The list must not be null.
 */
public class MessBaseSafeAdapter extends RecyclerView.Adapter<MessBaseSafeAdapter.MyViewHolder> {
    private Context context;
    /**
     * Shared with the caller. The adapter makes no notify calls of its own, so the caller must
     * notify after adding to or removing from this list.
     */
    private List<MessBaseSafeData.Data>msg;
    public MessBaseSafeAdapter(Context context,List<MessBaseSafeData.Data>msg){
        this.context=context;
        this.msg=msg;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.activity_mess_base_safe_adapter,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.text_title.setText(msg.get(position).area_name);
        // Glide.with(context) ties the request to that context, and into() replaces any request
        // still pending on img_address from an earlier binding of this recycled holder.
        Glide.with(context).load(msg.get(position).list_image).into(holder.img_address);
        // The position captured here is the one reported on click; the handler exists only if the
        // listener was set before this bind.
        if (onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.setOnItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return msg.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_address;
        private TextView text_title;
        public MyViewHolder(View view){
            super(view);
            img_address=view.findViewById(R.id.img_address);
            text_title=view.findViewById(R.id.text_title);
        }
    }
    //添加点击事件

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnItemClick(View view, int position);
    }
}
