/*
 * Shows PoorListData.Data rows with holdname and a label chosen from the integer identification
 * field, and lets the caller remove rows. Each row has two click targets, the main area and a
 * delete button, and both go to the same OnItemClickListener; the caller tells them apart by the
 * View argument. delete(pos) removes the entry from the list passed to the constructor, which is
 * the same object the caller holds, and then rebinds every row.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.model.PoorListData;

import java.util.List;

public class MessBasePoorAdapter extends RecyclerView.Adapter<MessBasePoorAdapter.MyViewHolder> {
    private List<PoorListData.Data>data;
    private Context context;
    public MessBasePoorAdapter(Context context,List<PoorListData.Data>data){
        this.context=context;
        this.data=data;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.activity_mess_base_poor_adapter,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder ,final  int position) {
        holder.text_name1.setText(data.get(position).holdname);
        // The identification values 0, 1 and 2 each map to a fixed label.
        switch (data.get(position).identification){
            case 0:
                holder.text_name2.setText("一般贫困");
                break;
            case 1:
                holder.text_name2.setText("特困难户");
                break;
            case 2:
                holder.text_name2.setText("低保特困户");
                break;
        }

        //添加删除事件
        if (onItemClickListener!=null){
            // Both handlers pass the same position and only the View argument differs; for
            // example, a tap on delete in row 3 calls setOnClickListener(holder.delete, 3).
            holder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.setOnClickListener(holder.main,position);
                }
            });
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.setOnClickListener(holder.delete,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView text_name1,text_name2;
        private RelativeLayout main;
        private Button delete;
        public MyViewHolder(View view){
            super(view);
            text_name1=view.findViewById(R.id.text_name1);
            text_name2=view.findViewById(R.id.text_name2);
            main=view.findViewById(R.id.main);
            delete=view.findViewById(R.id.delete);
        }
    }


    //设置点击事件

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnClickListener(View view, int position);
    }
    //删除选项
    public void delete(int pos){
        // List.remove(int) shifts later items down by one; pos must be in 0..size-1, or it throws
        // IndexOutOfBoundsException.
        data.remove(pos);
        // A full rebind is needed because each click handler captured its position at bind time.
        // After row 2 is removed, the old row 3 sits at index 2, and only a rebind gives its
        // handlers the new value.
        notifyDataSetChanged();
    }
}
