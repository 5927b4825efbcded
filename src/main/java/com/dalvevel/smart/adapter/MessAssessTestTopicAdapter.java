/*
 * Turns each question of a paper into one numbered text row and reports taps as the row view and
 * its position in the list. The label is rebuilt from the entry's fields on every bind, so once
 * the caller changes a question and notifies the adapter, the row shows the new text.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.model.AssessTestTopicData;

import java.util.List;

/**
 * Questions of one paper, each shown as "xuhao.question" (with the chosen answers the screen
 * appends to the question text).
 */
public class MessAssessTestTopicAdapter extends RecyclerView.Adapter<MessAssessTestTopicAdapter.MyViewHolder> {

    private Context context;
    private List<AssessTestTopicData.Data> data;
    private OnItemClickListener onItemClickListener;

    public MessAssessTestTopicAdapter(Context context, List<AssessTestTopicData.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.assess_item_text, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Plain concatenation: xuhao 3 and question "Age?" give "3.Age?", and a null field prints
        // as "null".
        holder.text_item.setText(data.get(position).xuhao + "." + data.get(position).question);
        // Rows bound before setOnItemClickListener get no click handler until they are bound
        // again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a replacement listener receives
                    // taps from rows bound earlier.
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
        private TextView text_item;

        public MyViewHolder(View view) {
            super(view);
            text_item = (TextView) view.findViewById(R.id.text_item);
        }
    }

    public interface OnItemClickListener {
        void setOnClickListener(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
