/*
 * Binds OpenData.Data items into rows showing affairs_title, two description fields, date_added
 * and a list_image picture. The four text fields map in that order onto text_name1 to text_name4,
 * which MyViewHolder looks up once per inflated row. A tap on a row calls the registered
 * OnItemClickListener with the row view and the position the row was bound at.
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
import com.dalvevel.smart.model.OpenData;

import java.util.List;

public class MessFragPartyAdapter extends RecyclerView.Adapter<MessFragPartyAdapter.MyViewHolder> {
    private Context context;
    /**
     * Kept by reference and never copied; getItemCount reports its size, so a null list fails on
     * the first count.
     */
    private List<OpenData.Data> msg;
    public MessFragPartyAdapter(Context context,List<OpenData.Data>msg){
        this.context=context;
        this.msg=msg;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.frag_mess_party_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.text_name1.setText(msg.get(position).affairs_title);
        holder.text_name2.setText(msg.get(position).affairs_desc1);
        holder.text_name3.setText(msg.get(position).affairs_desc2);
        holder.text_name4.setText(msg.get(position).date_added);
        // Glide loads asynchronously and replaces any request still pending on pic_new from this
        // holder's earlier binding.
        Glide.with(context).load(msg.get(position).list_image).into(holder.pic_new);
        // A handler is attached only if the listener was set before this row was bound.
        if (onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, while position is fixed at bind
                    // time.
                    onItemClickListener.setOnClickListener(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return msg.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView pic_new;
        private TextView text_name1,text_name2,text_name3,text_name4;
        public MyViewHolder(View view){
            super(view);
            text_name1=view.findViewById(R.id.text_name1);
            text_name2=view.findViewById(R.id.text_name2);
            text_name3=view.findViewById(R.id.text_name3);
            text_name4=view.findViewById(R.id.text_name4);
            pic_new=view.findViewById(R.id.pic_new);
        }
    }
    //点击事件

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnClickListener(View view, int position);
    }
}
