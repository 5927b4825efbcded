/*
 * Binds a list of ranking rows into a RecyclerView, inflating one item layout per row that shows
 * avatar, name, department, points and a rank marker. The rank marker depends on the row's list
 * position, not its stored rank. The first three rows get medal drawables and later rows show the
 * rank number. An optional listener, set through setOnItemClickListener, receives the tapped item
 * view and its position.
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
import com.dalvevel.smart.model.IntegralData;

import java.util.List;

public class IntegralRankingAdapter extends RecyclerView.Adapter<IntegralRankingAdapter.MyViewHolder> {

    private Context context;
    private List<IntegralData.Ranking> data;
    /**
     * Read during binding, so it must be set before rows are bound; rows bound while it is null
     * get no click handler.
     */
    OnItemClickListener onItemClickListener;

    public IntegralRankingAdapter(Context context, List<IntegralData.Ranking> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate (R.layout.item_integra_ranking, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        //排名判断
        if (position == 0) {
            holder.im_pm.setImageResource(R.drawable.ranking_1);
            holder.im_pm.setVisibility(View.VISIBLE);
            holder.tv_pm.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            holder.im_pm.setImageResource(R.drawable.ranking_2);
            holder.im_pm.setVisibility(View.VISIBLE);
            holder.tv_pm.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            holder.im_pm.setImageResource(R.drawable.ranking_3);
            holder.im_pm.setVisibility(View.VISIBLE);
            holder.tv_pm.setVisibility(View.INVISIBLE);
        } else {
            // From position 3 on, the medal image is GONE and the number shows. Every branch sets
            // both visibilities, so a recycled holder never keeps the previous row's state.
            holder.im_pm.setVisibility(View.GONE);
            holder.tv_pm.setVisibility(View.VISIBLE);
        }
        // Concatenating with "" turns the rank into a String, so setText does not take the int
        // overload that treats its argument as a resource id. The text is set even when the number
        // is hidden.
        holder.tv_pm.setText("" + data.get(position).pm);

        holder.tv_name.setText(data.get(position).username);
        holder.tv_dept.setText(data.get(position).dept_name);
        holder.tv_integral.setText(data.get(position).integral);
        // Glide loads the avatar URL asynchronously into the holder's image view.
        Glide.with(context).load(data.get(position).headimg).into(holder.img_head);

        //添加条目点击事件
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    onItemClickListener.setOnItemClick(holder.itemView, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_head;
        private ImageView im_pm;
        private TextView tv_pm;
        private TextView tv_name;
        private TextView tv_dept;
        private TextView tv_integral;


        public MyViewHolder(View view) {
            super (view);

            tv_pm = (TextView) view.findViewById (R.id.tv_pm);
            tv_name = (TextView) view.findViewById (R.id.tv_name);
            tv_dept = (TextView) view.findViewById (R.id.tv_dept);
            tv_integral = (TextView) view.findViewById (R.id.tv_integral);
            img_head = (ImageView) view.findViewById (R.id.img_head);
            im_pm = (ImageView) view.findViewById (R.id.im_pm);
        }
    }


    //定义接口
    public interface OnItemClickListener {
        void setOnItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
