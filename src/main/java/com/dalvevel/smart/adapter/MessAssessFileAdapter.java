/*
 * Lists assessment file entries. Each row shows the author's avatar, name, time and text, a
 * three-column grid of attached photos and a delete button. The adapter itself is the click
 * listener for every nested photo grid: it receives the entry's position as groupPosition and
 * opens the photo viewer with the whole data set. Whether delete shows combines a per-entry
 * ownership flag with a list-wide role flag, and deleting needs a cached login token.
 */
package com.dalvevel.smart.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessAssessFilePhotoShowActivity;
import com.dalvevel.smart.model.FileListData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

public class MessAssessFileAdapter extends RecyclerView.Adapter<MessAssessFileAdapter.MyViewHolder> implements MessAssessFileAdapterChild.OnItemClickListener {


    /**
     * Cache key under which the login token is read.
     */
    private static final String TOKEN = "TOKEN";
    private Context context;
    /**
     * Holds the entries list plus the list-wide role_delete flag; the whole object is also passed
     * to the photo viewer.
     */
    private FileListData fileListData;

    public MessAssessFileAdapter(Context context, FileListData fileListData) {
        this.context = context;
        this.fileListData = fileListData;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.frag_mess_assess_file_adapter_parent, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Glide.with(context).load(fileListData.data.get(position).headimg).into(holder.img_head);
        holder.text_name.setText(fileListData.data.get(position).username);
        holder.text_time.setText(fileListData.data.get(position).date_added);
        holder.text_content.setText(fileListData.data.get(position).assess_content);

        // A new three-column vertical grid manager is set on every bind, replacing the one from
        // the entry the holder showed before.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        holder.recyview_item.setLayoutManager(manager);

        // Entries without an images list get no child adapter, and a recycled holder drops the one
        // it had, so it shows no other entry's images.
        if (fileListData.data.get(position).images != null) {
            MessAssessFileAdapterChild fileAdapterChild = new MessAssessFileAdapterChild(context, fileListData.data.get(position).images);
            holder.recyview_item.setAdapter(fileAdapterChild);
            // This adapter becomes the listener, and the entry's position becomes the child's
            // groupPosition, which setOnItemClick forwards to the viewer.
            fileAdapterChild.setOnItemClickListener(this, position);
        } else {
            holder.recyview_item.setAdapter(null);
        }
        // is_me equal to 1 shows delete; any other value hides it.
        if (fileListData.data.get(position).is_me == 1) {
            holder.text_delete.setVisibility(View.VISIBLE);

        } else {
            holder.text_delete.setVisibility(View.GONE);

        }

        // role_delete applies to all entries and can only show the button, overriding the hide
        // above. For example, an entry with is_me 0 and role_delete 1 still shows delete.
        if (fileListData.role_delete == 1) {
            holder.text_delete.setVisibility(View.VISIBLE);
        }

        holder.text_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The token is read at click time, not bind time, so a login made after the list
                // was shown is picked up.
                String token = CacheUtils.getString(context, TOKEN, null);
                if (!TextUtils.isEmpty(token)) {
                    String assess_id = fileListData.data.get(position).assess_id;
                    // The loading dialog is shown before the request and handed to the request
                    // helper together with the entry's assess_id.
                    Dialog dialog1 = DialogUIUtils.showLoading(context, "加载中...", true, true, false, true).show();
                    UrlRequestUtil.setDeletePhoto(context, assess_id + "", dialog1);
                } else {
                    // A null or empty token counts as not logged in: a "you have not logged in"
                    // toast is shown and no request is made.
                    Toast.makeText(context, "你还没有登录", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        return fileListData.data.size();
    }

    @Override
    public void setOnItemClick(View view, int position, int groupPosition) {
        Intent intent = new Intent(context, MessAssessFilePhotoShowActivity.class);
        intent.putExtra("FileListData", fileListData);
        intent.putExtra("GruopPosition", groupPosition);
        context.startActivity(intent);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyview_item;
        private ImageView img_head;
        private TextView text_name;
        private TextView text_time;
        private TextView text_content;
        private TextView text_delete;

        public MyViewHolder(View view) {
            super(view);

            recyview_item = (RecyclerView) view.findViewById(R.id.recyview_item);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            text_name = (TextView) view.findViewById(R.id.text_name);
            text_time = (TextView) view.findViewById(R.id.text_time);
            text_content = (TextView) view.findViewById(R.id.text_content);
            text_delete = (TextView) view.findViewById(R.id.text_delete);
        }
    }
}
