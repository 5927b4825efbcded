/*
 * Feeds a two-level expandable list of interview records. Groups are the entries of newData.data,
 * shown by their date, and each group's children are its list of records, shown with object, time,
 * content, address and a horizontal strip of photos. Each child row builds an
 * InterviewChildAdapter for its photos and registers this adapter as that strip's listener,
 * passing the group and child positions. A photo tap therefore comes back to setOnClickListener
 * here, which opens the photo viewer with the whole data set and those positions.
 */
package com.dalvevel.smart.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessAssessFilePhotoShowActivity;
import com.dalvevel.smart.model.InterviewListData;

public class MessBaseInterViewAdapter extends BaseExpandableListAdapter implements InterviewChildAdapter.OnItemClickListener{

    private Context context;
    private InterviewListData newData;

    public MessBaseInterViewAdapter(Context context, InterviewListData newData) {

        this.context = context;
        this.newData=newData;
    }
    @Override
    public int getGroupCount() {
        // One group per data entry.
        return newData.data.size ();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's children are the records in its list.
        return newData.data.get (groupPosition).list.size ();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return newData.data.get (groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return newData.data.get (groupPosition).list.get (childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids. Since hasStableIds returns false, the list does not rely on an
        // id staying attached to the same item after the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        MyViewHolder holder;
            // The layout is inflated only when no view is offered for reuse, and its holder is
            // kept in the tag, so reused views skip the findViewById lookups.
            if(convertView==null){

            convertView = View.inflate (context, R.layout.activity_mess_base_interview_adapter,null);
            holder = new MyViewHolder (convertView);
            convertView.setTag (holder);

        }else{
                holder = (MyViewHolder) convertView.getTag ();

        }
        // Group rows write only text_name.
        holder.text_name.setText (newData.data.get (groupPosition).date);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        MyViewHolder holder;
        if(convertView==null){
            convertView = View.inflate (context, R.layout.activity_mess_base_interview_child_adapter,null);
            holder = new MyViewHolder (convertView);
            convertView.setTag (holder);

        }else{
            holder = (MyViewHolder) convertView.getTag ();

        }
        // Each label is a fixed prefix followed by two tabs and then the value, as in "走访对象:\t\t"
        // + object.
        holder.text_name1.setText ("走访对象:\t\t"+newData.data.get (groupPosition).list.get (childPosition).object);

        holder.text_name2.setText ("走访时间:\t\t"+newData.data.get (groupPosition).list.get (childPosition).mktime);

        holder.text_name3.setText ("走访内容:\t\t"+newData.data.get (groupPosition).list.get (childPosition).content);

        // The address is shown with no prefix.
        holder.tv_location.setText (newData.data.get (groupPosition).list.get (childPosition).address);

        // A new horizontal manager is set on every bind, replacing the one from the row's previous
        // use.
        LinearLayoutManager manager = new LinearLayoutManager (context);
        manager.setOrientation (LinearLayoutManager.HORIZONTAL);

        holder.recyview.setLayoutManager (manager);
        // Records without pictures get no strip adapter, and a reused view drops the one it had, so
        // it shows no other record's photos.
        if(newData.data.get (groupPosition).list.get (childPosition).pic!=null){
            InterviewChildAdapter adapter = new InterviewChildAdapter (context,newData.data.get (groupPosition).list.get (childPosition).pic);
            holder.recyview.setAdapter (adapter);
            // Passes this adapter and both positions, so the callback can find the record without
            // searching.
            adapter.setOnItemClickListener (this,groupPosition,childPosition);
        }else{
            holder.recyview.setAdapter (null);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be selected in the list.
        return true;
    }
    /**
     * Group and child rows share this holder class. Each binding method writes only the fields
     * that belong to its own layout.
     */
    public class MyViewHolder{

        private TextView text_name;
        private TextView text_name1;
        private TextView text_name2;
        private TextView text_name3;
        private RecyclerView recyview;
        private TextView tv_location;
        public MyViewHolder(View view) {

            text_name = (TextView) view.findViewById (R.id.text_name);
            text_name1 = (TextView) view.findViewById (R.id.text_name1);
            text_name2 = (TextView) view.findViewById (R.id.text_name2);
            text_name3 = (TextView) view.findViewById (R.id.text_name3);
            recyview = (RecyclerView) view.findViewById (R.id.recyview);
            tv_location = (TextView) view.findViewById(R.id.tv_locationdescribe);
        }
    }

    @Override
    public void setOnClickListener(InterviewChildAdapter.MyViewHolder holder, int parentPosition, int childPosition,int position) {
        Intent intent=new Intent (context, MessAssessFilePhotoShowActivity.class);
        intent.putExtra ("InterviewPhoto","InterviewPhoto");
        intent.putExtra ("InterviewPhotoData",newData);
        intent.putExtra ("ParentPosition",parentPosition);
        intent.putExtra ("ChildPosition",childPosition);
        context.startActivity (intent);
    }
}
