/*
 * Binds each SmartNewData.Type to an item_smart_new_address row that shows its typename. Taps go
 * to the registered OnItemClickListener through setOnAddressClickListener, with the row view and
 * the position from the last bind, which the caller can use to index its own copy of the list.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.model.SmartNewData;

import java.util.List;

/**
 * The notice filter: one row per SmartNewData.Type, showing its typename.
 */
public class SmartNewAddressAdapter extends RecyclerView.Adapter<SmartNewAddressAdapter.MyViewHolder> {
    private Context context;
    private List<SmartNewData.Type> data;
    /**
     * Package-private, unlike the other fields, so code in this package can also set it directly;
     * either way it takes effect only on rows bound after it is set.
     */
    OnItemClickListener onItemClickListener;

    public SmartNewAddressAdapter(Context context, List<SmartNewData.Type> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_smart_new_address, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.typename.setText(data.get(position).typename);
        // Each bind with a listener present creates a new click handler for the row, replacing the
        // one from the holder's previous position.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.setOnAddressClickListener(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView typename;

        public MyViewHolder(View view) {
            super(view);
            typename = view.findViewById(R.id.typename);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnAddressClickListener(View view, int position);
    }
}
