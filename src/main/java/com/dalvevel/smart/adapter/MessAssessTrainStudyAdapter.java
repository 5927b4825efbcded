/*
 * Copies three text fields of each entry into its row exactly as they are, with no formatting, and
 * forwards taps to one listener with the row view and position. The caller's list is kept by
 * reference and only read, so new items show once the caller notifies the adapter.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.model.TrainStudyData;

import java.util.List;

/**
 * Study article rows: title, description and date.
 */
public class MessAssessTrainStudyAdapter extends RecyclerView.Adapter<MessAssessTrainStudyAdapter.MyViewHolder> {
    private Context context;
    private List<TrainStudyData.Data> data;
    /**
     * Stays null until setOnItemClickListener runs; while null, bound rows get no click handler.
     */
    OnItemClickListener onItemClickListener;

    public MessAssessTrainStudyAdapter(Context context, List<TrainStudyData.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mess_assess_train_study, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(data.get(position).title);
        holder.description.setText(data.get(position).description);
        holder.addtime.setText(data.get(position).addtime);
        // Tested per bind, so rows already on screen when the listener arrives stay unclickable
        // until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position comes from bind time and indexes the list passed to the
                    // constructor.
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
        private TextView title, description, addtime;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            description = view.findViewById(R.id.description);
            addtime = view.findViewById(R.id.addtime);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void setOnClickListener(View view, int position);
    }
}
