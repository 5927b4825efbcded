/*
 * Displays SmartNewData.Data items as rows of title text and a Glide-loaded pic image.
 * onCreateViewHolder inflates the row, and MyViewHolder looks up the two views once per holder.
 * onBindViewHolder then fills them for each position and, if a listener exists, wires a tap that
 * reports the row view and position.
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

public class MessBaseSoftAdapter extends RecyclerView.Adapter<MessBaseSoftAdapter.MyViewHolder> {
    /**
     * Held by reference; its size is the row count, and it must not be null.
     */
    private List<SmartNewData.Data> data;
    private Context context;
    public MessBaseSoftAdapter(Context context,List<SmartNewData.Data>data){
        this.context=context;
        this.data=data;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.activity_mess_base_soft_adapter,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.text_name.setText(data.get(position).title);
        // The load runs asynchronously, so the image appears after the text, and the request is
        // replaced if this holder is rebound first.
        Glide.with(context).load(data.get(position).pic).into(holder.img_new);
        // No click handler is attached unless setOnItemClickListener was called before this row
        // was bound.
        if (onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound; it is not looked up
                    // again at click time.
                    onItemClickListener.setOnItemClick(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView img_new;
        private TextView text_name;
        public MyViewHolder(View view){
            super(view);
            img_new=view.findViewById(R.id.img_new);
            text_name=view.findViewById(R.id.text_name);
        }
    }
    /**
     * The field is package-private, so classes in this package can also assign it directly without
     * the setter.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnItemClick(View view, int position);
    }
}
