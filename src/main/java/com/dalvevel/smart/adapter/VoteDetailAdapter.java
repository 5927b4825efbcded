/*
 * Binds a list of vote options into rows, each showing a name, option text, a progress bar of the
 * option's share and, while voting is open, a check icon. The constructor fixes the voted state
 * once. setChooseOption records the picked row and rebinds all rows so only that row shows the
 * checked image. Row clicks go to an OnItemClickListener that is attached during binding, so it
 * must be set before rows are bound.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.model.VoteDetailData;

import java.util.List;

public class VoteDetailAdapter extends RecyclerView.Adapter<VoteDetailAdapter.MyViewHolder> {

    /**
     * Held by reference, so changes to the caller's list appear only after a notify call.
     */
    private List<VoteDetailData.Option> data;
    private Context context;
    OnItemClickListener onItemClickListener;

    public VoteDetailAdapter(Context context, List<VoteDetailData.Option> data, int voteState) {
        this.context = context;
        this.data = data;
        // voteState 1 means the user has already voted
        if(voteState == 1) {
            isVoted = true;
        } else {
            // Any other voteState, such as 0 or 2, lands here and keeps the check icons shown.
            isVoted = false;
        }
    }
    /**
     * Field initializers run before the constructor body, so the value set in the constructor wins
     * over this false even though the field is declared later.
     */
    private boolean isVoted = false;

    /**
     * -1 matches no adapter position, so no row is checked until setChooseOption picks one.
     */
    private int choosedPosition = -1;

    @Override
    public VoteDetailAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vote_detail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_name.setText(data.get(position).name);
        holder.tv_pro.setText(data.get(position).option);
        try {
            // pro is a fraction, the progress bar takes a percentage
            int apro = new Double(data.get(position).pro*100).intValue();
            // intValue truncates, so a pro of 0.256 gives 25.6 and then 25; if this throws, the
            // bar keeps whatever progress the recycled holder last had.
            holder.pb.setProgress(apro);
        } catch (Exception e) {
        }
        if(isVoted) {
            // INVISIBLE, unlike GONE, still reserves the icon's space in the row.
            holder.iv_check.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_check.setVisibility(View.VISIBLE);
            // Both branches set the image because holders are recycled; otherwise a row could show
            // another row's check state.
            if(choosedPosition == position) {
                holder.iv_check.setImageResource(R.drawable.select_ic_click);
            } else {
                holder.iv_check.setImageResource(R.drawable.select_ic_unclick);
            }
        }
        // The listener is read at bind time, so one set later reaches a row only after that row is
        // rebound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Looks up the row's views once per inflated row, so binding reuses them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_name;
        private TextView tv_pro;
        private ImageView iv_check;
        private ProgressBar pb;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_pro = itemView.findViewById(R.id.tv_pro);
            iv_check = itemView.findViewById(R.id.iv_check);
            pb = itemView.findViewById(R.id.pb_pro);
        }
    }

    public interface OnItemClickListener {
        void setOnItemClick(View view, int position);
    }

    /**
     * Passing -1 clears the choice; notifyDataSetChanged rebinds every row so the old row unchecks
     * and the new one checks.
     */
    public void setChooseOption(int choosedPosition) {
        this.choosedPosition = choosedPosition;
        this.notifyDataSetChanged();
    }
}
