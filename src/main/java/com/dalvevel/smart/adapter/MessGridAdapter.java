/*
 * Builds a fixed grid of eight cells from two parallel arrays, a title string and a drawable for
 * each, with no outside data. Position n shows arr_text[n] with arr_img[n]. A tap reports the cell
 * view and n to the listener set through setOnMyItemClickListener.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.smart.R;

public class MessGridAdapter extends RecyclerView.Adapter<MessGridAdapter.MyViewHolder> {
    /**
     * Index n here pairs with index n in arr_img, and the listener receives that same n, so
     * reordering either array changes which position a cell reports.
     */
    private String[]arr_text={"党建要闻","整软工作","党建视频","专题教育","三资管理","基层治理","党建考核"
            ,"我的积分"};
    private int[]arr_img={R.drawable.dangjianyaowen,R.drawable.zhengruan2,R.drawable.dangxiaoketang,
            R.drawable.zhuantijiaoyu,R.drawable.sanzi2, R.drawable.jicengzhili,
            R.drawable.kaohe,R.drawable.wodejifen};
    private Context context;
    /**
     * The context is used only to inflate the cell layout.
     */
    public MessGridAdapter(Context context){
        this.context=context;
        initData();
    }
    private void initData(){

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.frag_mess_gridapter,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,final int position) {
        // Neither array is bounds-checked; position stays within 0..7 because getItemCount returns
        // 8.
        holder.text_title.setText(arr_text[position]);
        holder.imag_body.setImageResource(arr_img[position]);
        if (onMyItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMyItemClickListener.setOnMyItemClick(holder.itemView,position);
                }
            });
        }
    }
    private OnMyItemClickListener onMyItemClickListener;

    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }

    @Override
    public int getItemCount() {
        // This count is hard-coded to the length of both arrays, which hold 8 entries each; adding
        // a cell means changing both arrays and this count together.
        return 8;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView imag_body;
        private TextView text_title;
        public MyViewHolder(View view){
            super(view);
            imag_body=view.findViewById(R.id.imag_body);
            text_title=view.findViewById(R.id.text_title);
        }

    }
    public interface OnMyItemClickListener {
        void setOnMyItemClick(View view, int position);
    }
}
