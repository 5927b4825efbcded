/*
 * Binds each SmartRecordData.MenuList entry to an item_smart_record_head view showing its
 * dept_name. A tap calls the registered OnItemClickListener.setOnHeadClickListener with the view
 * and its bound position, so the caller can tell which menu entry was chosen. The list is read on
 * each bind and by getItemCount.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.model.SmartRecordData;

import java.util.List;

/**
 * The department menu: one crumb per SmartRecordData.MenuList, in a horizontal list.
 */
public class SmartRecordHeadAdapter extends RecyclerView.Adapter<SmartRecordHeadAdapter.MyViewHolder> {
    private Context context;
    private List<SmartRecordData.MenuList> data;

    public SmartRecordHeadAdapter(Context context, List<SmartRecordData.MenuList> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_smart_record_head, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only dept_name is read from the entry for display.
        holder.text_name.setText(data.get(position).dept_name);
        // Skipped when no listener is set yet; rows bound at that point get a handler only after
        // they are bound again, for example after notifyDataSetChanged.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.setOnHeadClickListener(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView text_name;

        public MyViewHolder(View view) {
            super(view);
            text_name = view.findViewById(R.id.text_name);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnHeadClickListener(View view, int position);
    }
}
