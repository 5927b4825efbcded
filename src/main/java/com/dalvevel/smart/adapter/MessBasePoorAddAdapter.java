/*
 * Shows a string array with one entry per row in a single TextView, and reports taps to an
 * optional OnItemClickListener with the tapped row's view and index.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.smart.R;

public class MessBasePoorAddAdapter extends RecyclerView.Adapter<MessBasePoorAddAdapter.MyViewHolder>{
    private Context context;
    private String[]arr_name;
    public MessBasePoorAddAdapter(Context context,String[]arr_name){
        this.context=context;
        this.arr_name=arr_name;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.activity_mess_base_poor_add_adpter,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position is always below arr_name.length here, because getItemCount reports that length.
        holder.text_name.setText(arr_name[position]);
        // A handler is attached only if a listener was set before this row was bound.
        if (onItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener replaced after
                    // binding still receives clicks from rows bound earlier.
                    onItemClickListener.setOnClickListener(holder.itemView,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null array yields zero rows, so onBindViewHolder is never called and never indexes it.
        return arr_name!=null?arr_name.length:0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView text_name;
        public MyViewHolder(View view){
            super(view);
            text_name=view.findViewById(R.id.text_name);
        }
    }
    //设置点击事件
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnClickListener(View view, int position);
    }
}
