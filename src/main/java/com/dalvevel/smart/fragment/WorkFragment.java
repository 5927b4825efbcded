/*
 * Shows the organization menu: a title and six text entries, each opening its own screen. Every
 * entry shares one click listener, which chooses the target activity by view id. No data is loaded
 * and no login is checked here, and no extras are attached to any of the intents.
 */
package com.dalvevel.smart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.activity.MessAssessTaskManagerActivity;
import com.dalvevel.smart.activity.MessRegistActivity;
import com.dalvevel.smart.activity.PolicyActivity;
import com.dalvevel.smart.activity.PublicityActivity;
import com.dalvevel.smart.activity.SmartRecordActivity;
import com.dalvevel.smart.activity.VoteResearchActivity;

public class WorkFragment extends Fragment implements View.OnClickListener {
    /**
     * Captured in onCreate and used as the context for each intent.
     */
    private Context context;
    private TextView text_title;
    private TextView text_assess4;//微智录
    private TextView text_assess5;//人员登记册
    private TextView text_assess6;//评估任务
    private TextView tv_vote;
    private TextView tv_policy;
    private TextView tv_publicity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.frag_work, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        text_title = (TextView) view.findViewById(R.id.text_title);
        text_assess4 = (TextView) view.findViewById(R.id.text_assess4);
        text_assess5 = (TextView) view.findViewById(R.id.text_assess5);
        text_assess6 = (TextView) view.findViewById(R.id.text_assess6);
        tv_vote = (TextView) view.findViewById(R.id.tv_vote);
        tv_policy = (TextView) view.findViewById(R.id.tv_policy);
        tv_publicity = (TextView) view.findViewById(R.id.tv_publicity);
        // The title is set in code and replaces the layout's text.
        text_title.setText("组织");

        // Each entry routes to onClick. A new entry needs both a listener here and a case in the
        // switch.
        text_assess4.setOnClickListener(this);
        text_assess5.setOnClickListener(this);
        text_assess6.setOnClickListener(this);
        tv_vote.setOnClickListener(this);
        tv_policy.setOnClickListener(this);
        tv_publicity.setOnClickListener(this);
    }
    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Ids without a matching case do nothing.
        switch (v.getId()){
            case R.id.text_assess4:
                startActivity(new Intent(context, SmartRecordActivity.class));
                break;
            case R.id.text_assess5:
                startActivity(new Intent(context, MessRegistActivity.class));
                break;
            case R.id.text_assess6:
                startActivity(new Intent(context, MessAssessTaskManagerActivity.class));
                break;
            // The remaining three entries open the vote, policy and publicity screens in turn.
            case R.id.tv_vote:
                startActivity(new Intent(context, VoteResearchActivity.class));
                break;
            case R.id.tv_policy:
                startActivity(new Intent(context, PolicyActivity.class));
                break;
            case R.id.tv_publicity:
                startActivity(new Intent(context, PublicityActivity.class));
                break;

        }
    }
}
