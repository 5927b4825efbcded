/*
 * Shows one vote, whose id arrives in the "voteId" Intent extra, and lets a signed-in user pick an
 * option and submit it, with optional anonymity. onStart requests the detail each time the screen
 * becomes visible. The VoteDetailEvent reply fills the header, sets the vote button from
 * is_acceding and rebuilds the option list. Tapping an option stores its position in chooseOption,
 * and the Switch sets ishide. The vote button sends the chosen option's name with both values. The
 * submit reply arrives as a ModelEvent and closes the screen on code 200.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.VoteDetailAdapter;
import com.dalvevel.smart.event.ModelEvent;
import com.dalvevel.smart.event.VoteDetailEvent;
import com.dalvevel.smart.model.ModelBean;
import com.dalvevel.smart.model.VoteDetailData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VoteDetailActivity extends Activity implements View.OnClickListener, VoteDetailAdapter.OnItemClickListener{
    private ImageView img_back;
    private TextView text_title;
    private RecyclerView recyview;
    private TextView tv_count,tv_name,tv_endtime,tv_voted_name;
    private Button btn_vote;
    private Switch mSwitch;
    private RelativeLayout rl_niming;
    private View v_view;
    private VoteDetailAdapter voteDetailAdapter;
    private VoteDetailData voteDetailData;
    /**
     * Read from the Intent in onCreate. If the extra is absent this becomes null, and the
     * ""+voteId concatenations below then send the text null.
     */
    private String voteId = "";
    /**
     * Set from is_acceding in each detail reply. While it is true, setOnItemClick ignores taps, so
     * chooseOption cannot change.
     */
    private boolean isVoted = false;
    /**
     * Index into vote_option of the picked option, with -1 meaning none. toVote refuses to submit
     * while it is -1.
     */
    private int chooseOption = -1;
    /**
     * Anonymity flag, sent as the text 1 or 0. It starts at 0 and only follows the Switch after
     * the Switch's checked state changes.
     */
    private int ishide=0;
    private static final String TOKEN = "TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        TitleUtils.setActionbarStatus(this);
        // Registered before onStart sends the first request, so the detail reply can reach this
        // screen.
        EventBus.getDefault().register(this);
        voteId = getIntent().getStringExtra("voteId");
        initView();
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        btn_vote = (Button) findViewById(R.id.btn_vote);
        tv_voted_name = (TextView) findViewById(R.id.tv_voted_name);
        mSwitch = (Switch) findViewById(R.id.switch_niming);
        rl_niming = (RelativeLayout) findViewById(R.id.rl_niming);
        v_view = findViewById(R.id.v_view);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("投票详情");
        btn_vote.setOnClickListener(this);
        initData();
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(linearLayoutManager);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    //匿名
                    ishide = 1;
                }else {
                    //非匿名
                    ishide = 0;
                }
            }
        });
    }


    private void toVote() {
        // Checked first, so a press with nothing picked shows a prompt and sends nothing.
        if (chooseOption==-1){
            Toast.makeText(this,"请选择投票项",Toast.LENGTH_SHORT).show();
        }else {
            // If no detail has loaded yet, the press does nothing and shows no message.
            if (voteDetailData!=null && voteDetailData.data!=null && voteDetailData.data.vote_option!=null){
                // chooseOption comes from a position in the adapter built on this same vote_option
                // list, so it indexes it directly. The option's name is sent, not its index.
                String name = voteDetailData.data.vote_option.get(chooseOption).name;
                if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
                    Dialog dialog = DialogUIUtils.showLoading(VoteDetailActivity.this, "加载中...", true, true, false, true).show();
                    // All values go as strings. For example, id 12 with the Switch on sends "12",
                    // the option name and "1".
                    UrlRequestUtil.setToVote(VoteDetailActivity.this, ""+voteId,name,ishide+"",dialog);
                } else {
                    Toast.makeText(this, "你还没有登陆", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Subscribe
    public void onEventMainThread(VoteDetailEvent event) {
        voteDetailData = (VoteDetailData) event.getObject();
        // Only code 200 counts as success here. Any other code shows the server message and leaves
        // the current views as they are.
        if (voteDetailData.code == 200) {
            if (voteDetailData.data!=null){
                tv_count.setText("参与人数: "+voteDetailData.data.count);
                tv_name.setText(voteDetailData.data.vote_name);
                tv_endtime.setText("截止时间:"+voteDetailData.data.vote_end_date);
                // is_acceding 1 means this user has already voted. The anonymity row and divider
                // are hidden, and the button becomes unclickable and grey. Any other value
                // restores the active button.
                if (voteDetailData.data.is_acceding==1){
                    rl_niming.setVisibility(View.GONE);
                    v_view.setVisibility(View.GONE);
                    isVoted = true;
                    btn_vote.setClickable(false);
                    btn_vote.setText("已投票");
                    btn_vote.setTextColor(Color.parseColor("#666666"));
                    btn_vote.setBackgroundResource(R.drawable.filter_button_normal);
                }else {
                    rl_niming.setVisibility(View.VISIBLE);
                    v_view.setVisibility(View.VISIBLE);
                    isVoted = false;
                    btn_vote.setClickable(true);
                    btn_vote.setText("投票");
                    btn_vote.setTextColor(Color.parseColor("#ffffff"));
                    btn_vote.setBackgroundResource(R.drawable.filter_button_focus);
                }
                // Shown only when non-null and non-empty. Otherwise tv_voted_name keeps whatever
                // text it already had.
                if (voteDetailData.data.voteNames!=null && !voteDetailData.data.voteNames.equals("")){
                    tv_voted_name.setText("已投票:"+voteDetailData.data.voteNames);
                }
                if (voteDetailData.data.vote_option!=null){
                    // A new adapter is built on every response, and is_acceding is passed in along
                    // with the options. It shows no option chosen, so the choice starts over.
                    chooseOption = -1;
                    voteDetailAdapter = new VoteDetailAdapter(this,voteDetailData.data.vote_option,voteDetailData.data.is_acceding);
                    recyview.setAdapter(voteDetailAdapter);
                    voteDetailAdapter.setOnItemClickListener(this);
                }
            }
        } else {
            Toast.makeText(this, voteDetailData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receives every ModelEvent posted while this screen is registered, not only the reply to its
     * own submit.
     */
    @Subscribe
    public void onEventMainThread(ModelEvent event) {
        ModelBean modelBean = (ModelBean) event.getObject();
        // The submit succeeds only on code 200, and the screen then closes. Any other code keeps
        // it open for another try.
        if (modelBean.code == 200) {
            Toast.makeText(this, modelBean.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, modelBean.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because this runs in onStart, the detail is fetched again whenever the screen returns to
        // view. When the reply carries options, the adapter is rebuilt and the current choice is
        // cleared.
        setRequestData();
    }

    //http 请求数据
    public void setRequestData() {
        Log.i("哈哈哈",voteId+"ha");
        if (!TextUtils.isEmpty(CacheUtils.getString(this, TOKEN, null))) {
            Dialog dialog = DialogUIUtils.showLoading(VoteDetailActivity.this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.getVoteDetailData(VoteDetailActivity.this, ""+voteId,dialog);
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOnItemClick(View view, int position) {
        // Taps are ignored once the user has voted or before any list has loaded. Otherwise the
        // position is stored here and passed to the adapter to mark the choice.
        if (!isVoted && voteDetailAdapter!=null){
            chooseOption = position;
            voteDetailAdapter.setChooseOption(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_vote:
                toVote();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
