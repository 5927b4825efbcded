/*
 * Binds a list of vote summaries into rows showing participant count, vote name, end date and a
 * voted-state label. The label's text and background come from each item's is_acceding. Row clicks
 * go to an OnItemClickListener attached during binding, so it must be set before rows are bound.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.model.VoteResearchData;

import java.util.List;

public class VoteResearchAdapter extends RecyclerView.Adapter<VoteResearchAdapter.MyViewHolder> {

    /**
     * Held by reference, so changes to the caller's list appear only after a notify call.
     */
    private List<VoteResearchData.Data> data;
    private Context context;
    OnItemClickListener onItemClickListener;

    public VoteResearchAdapter(Context context, List<VoteResearchData.Data> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public VoteResearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_voteresearch, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The count is joined to a fixed suffix, so a count of 12 shows "12" followed by that
        // text.
        holder.tv_count.setText(data.get(position).count+"人参与");
        holder.tv_name.setText(data.get(position).vote_name);
        holder.tv_endtime.setText(data.get(position).vote_end_date);
        // Only 1 picks the first label and the normal background; any other value, such as 0, gets
        // the second label and the focus background. Both branches set text and background because
        // a recycled holder would otherwise keep another row's look.
        if(data.get(position).is_acceding == 1) {
            holder.tv_state.setText("已投票");
            holder.tv_state.setBackgroundResource(R.drawable.tv_vote_state_normal);
        } else {
            holder.tv_state.setText("未投票");
            holder.tv_state.setBackgroundResource(R.drawable.tv_vote_state_focus);
        }

        // Read at bind time, so a listener set after binding reaches rows only once they are
        // rebound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when this row was bound.
                    onItemClickListener.setOnItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the four text views once per inflated row, so binding reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_count;
        private TextView tv_state;
        private TextView tv_name;
        private TextView tv_endtime;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_endtime = itemView.findViewById(R.id.tv_endtime);
        }
    }

    public interface OnItemClickListener {
        void setOnItemClick(View view, int position);
    }
}
