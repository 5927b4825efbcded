/*
 * Lists MyCollectData.Data entries with article_title, date_added and an image loaded from
 * article_url, and supports deleting entries. Each row has a main area and a delete button, and
 * both forward taps to the same setOnItemClick. That call receives holder.main or holder.delete,
 * so the caller can tell a row tap from a delete tap. delete(pos) removes the entry from the
 * caller's own list and rebinds all rows.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvevel.smart.R;
import com.dalvevel.smart.model.MyCollectData;

import java.util.List;

public class MessCollectAdapter extends RecyclerView.Adapter<MessCollectAdapter.MyViewHolder> {
    private Context context;
    private List<MyCollectData.Data>data;
    public MessCollectAdapter(Context context,List<MyCollectData.Data>data){
        this.context=context;
        this.data=data;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_collect,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.text_name.setText(data.get(position).article_title);
        holder.text_time.setText(data.get(position).date_added);
        // Glide fetches and decodes article_url in the background, then sets the result on pic_new
        // when it is ready.
        Glide.with(context).load(data.get(position).article_url).into(holder.pic_new);
        if (onItemClickListener!=null){
            holder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, tapping delete on row 1 calls setOnItemClick(holder.delete, 1);
                    // acting on that, such as calling delete(1), is left to the caller.
                    onItemClickListener.setOnItemClick(holder.main,position);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.setOnItemClick(holder.delete,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView text_name,text_time;
        private ImageView pic_new;
        private RelativeLayout main;
        private Button delete;
        public MyViewHolder(View view){
            super(view);
            text_name=view.findViewById(R.id.text_name);
            text_time=view.findViewById(R.id.text_time);
            pic_new=view.findViewById(R.id.pic_new);
            main=view.findViewById(R.id.main);
            delete=view.findViewById(R.id.delete);
        }
    }
    //添加点击事件
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnItemClick(View view, int position);
    }
    //删除
    public void delete(int pos){
        // Removes by index; a pos outside 0..size-1 throws IndexOutOfBoundsException.
        data.remove(pos);
        // Rebinding every row refreshes the positions captured by the click handlers; without it,
        // a row moved from index 4 to 3 would still report 4.
        notifyDataSetChanged();
    }
}
