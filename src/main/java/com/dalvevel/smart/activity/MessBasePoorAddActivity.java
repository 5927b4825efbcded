/*
 * Collects a household's text fields and seven coded choices, then sends them all in one call to
 * UrlRequestUtil.setPoorAdd. Results come back over EventBus to the two onEventMainThread
 * subscribers. Each choice row opens an in-page list (relative_look holding recyview), which
 * setPoorType fills. The index of the tapped row becomes the stored code, so each option array's
 * order must match the codes that the record-load handler maps back to labels. myPosition and
 * arr_name are set when a row is opened and read by the item callback, so a pick applies to the
 * row that was opened last.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.MessBasePoorAddAdapter;
import com.dalvevel.smart.event.ModelEvent;
import com.dalvevel.smart.event.PoorAddLookEvent;
import com.dalvevel.smart.model.ModelBean;
import com.dalvevel.smart.model.PoorAddLookData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlRequestUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Form for adding or editing a poor household. A non-empty "PoorEdit" extra selects edit mode: the
 * record is fetched in onStart until it has arrived as a PoorAddLookEvent. A submit result arrives
 * as a ModelEvent.
 */
public class MessBasePoorAddActivity extends Activity implements View.OnClickListener, MessBasePoorAddAdapter.OnItemClickListener {
    /**
     * Key under which CacheUtils holds the login token; a missing or empty token stops both the
     * record load in onStart and the submit in setCommit.
     */
    private static final String TOKEN = "TOKEN";
    private ImageView img_back, img_add;
    private TextView text_title, text_send;
    private EditText edit_name, edit_address, edit_number, edit_phone, edit_bank1, edit_bank2, edit_people, edit_poor, edit_reason;
    //重点贫困户客户类别选择
    private TextView text_poor_type, text_shibie, text_poor_index, text_junlie, text_dusheng, text_zhufang, text_shuangzinu;
    private LinearLayout linear_poor_type, linear_shibie, linear_poor_index, linear_junlie, linear_dusheng, linear_zhufang, linear_shuangzinu;
    //数据展示
    private RelativeLayout relative_look;
    private RecyclerView recyview;
    private MessBasePoorAddAdapter myAdapter;
    /**
     * Which choice row the open list belongs to, using the 0–6 numbering of setPoorType;
     * setOnClickListener switches on it to pick which label and code to update.
     */
    private int myPosition;
    /**
     * Options currently shown in the list; an entry's index is the code stored for it, and the
     * last entry "取消" only closes the list.
     */
    private String[] arr_name;

    //属性
    private int text_bz = -1;
    private int text_sx = -1;
    private int text_jl = -1;
    private int text_zn = -1;
    private int text_nh = -1;
    private int text_zf = -1;
    private int text_zt = -1;

    /**
     * Both are read from the launch intent in onStart; a non-empty poorEdit means edit mode, and
     * poorId is the record loaded and then sent back with the submit.
     */
    private String poorEdit;
    private String poorId;
    /**
     * Set once the record has filled the form, so a later onStart keeps the user's edits.
     */
    private boolean isLooked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_base_poor_add);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        // Registered before any request can be made, so the responses to setPoorAddLook and
        // setPoorAdd reach the subscribers below; onDestroy undoes it.
        EventBus.getDefault().register(this);
        img_back = findViewById(R.id.img_back);
        text_title = findViewById(R.id.text_title);
        img_add = findViewById(R.id.img_add);
        text_send = findViewById(R.id.text_send);
        linear_poor_type = findViewById(R.id.linear_poor_type);
        text_poor_type = findViewById(R.id.edit_poor_type);
        relative_look = findViewById(R.id.relative_look);
        recyview = findViewById(R.id.recyview);
        linear_shibie = findViewById(R.id.linear_shibie);
        text_shibie = findViewById(R.id.text_shibie);
        linear_poor_index = findViewById(R.id.linear_poor_index);
        text_poor_index = findViewById(R.id.text_poor_index);
        linear_junlie = findViewById(R.id.linear_junlie);
        text_junlie = findViewById(R.id.text_junlie);
        linear_dusheng = findViewById(R.id.linear_dusheng);
        text_dusheng = findViewById(R.id.text_dusheng);
        linear_shuangzinu = findViewById(R.id.linear_shuangzinu);
        text_shuangzinu = findViewById(R.id.text_shuangzinu);
        linear_zhufang = findViewById(R.id.linear_zhufang);
        text_zhufang = findViewById(R.id.text_zhufang);
        edit_name = findViewById(R.id.edit_name);
        edit_address = findViewById(R.id.edit_address);
        edit_number = findViewById(R.id.edit_number);
        edit_phone = findViewById(R.id.edit_phone);
        edit_bank1 = findViewById(R.id.edit_bank1);
        edit_bank2 = findViewById(R.id.edit_bank2);
        edit_people = findViewById(R.id.edit_people);
        edit_poor = findViewById(R.id.edit_poor);
        edit_reason = findViewById(R.id.edit_reason);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("添加贫困");
        text_send.setText("提交");
        text_send.setVisibility(View.VISIBLE);
        text_send.setOnClickListener(this);
        linear_poor_type.setOnClickListener(this);
        linear_shibie.setOnClickListener(this);
        linear_poor_index.setOnClickListener(this);
        linear_junlie.setOnClickListener(this);
        linear_dusheng.setOnClickListener(this);
        linear_shuangzinu.setOnClickListener(this);
        linear_zhufang.setOnClickListener(this);
        linear_dusheng.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // Vertical list used by the option picker that setPoorType fills.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyview.setLayoutManager(manager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_send:
                setCommit();
                break;
            case R.id.linear_poor_type:
                // These numbers are not in the rows' screen order; each must equal the matching
                // case in setPoorType and setOnClickListener. For example, linear_poor_type uses
                // 2, so it opens the 属性 list and its pick is stored in text_sx.
                myPosition = 2;
                setPoorType(myPosition);
                break;
            case R.id.linear_shibie:
                myPosition = 1;
                setPoorType(myPosition);
                break;
            case R.id.linear_poor_index:
                myPosition = 0;
                setPoorType(myPosition);
                break;
            case R.id.linear_junlie:
                myPosition = 3;
                setPoorType(myPosition);
                break;
            case R.id.linear_dusheng:
                myPosition = 4;
                setPoorType(myPosition);
                break;
            case R.id.linear_shuangzinu:
                myPosition = 5;
                setPoorType(myPosition);
                break;
            case R.id.linear_zhufang:
                myPosition = 6;
                setPoorType(myPosition);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(ModelEvent event) {
        ModelBean object = (ModelBean) event.getObject();
        if (object.code > 0) {
            Toast.makeText(MessBasePoorAddActivity.this, object.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(MessBasePoorAddActivity.this, object.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onEventMainThread(PoorAddLookEvent event) {
        PoorAddLookData object = (PoorAddLookData) event.getObject();
        if (object.code > 0) {
            if (object.data != null) {
                // Set before the fields are written, so a later onStart does not fetch again and
                // overwrite the user's edits.
                isLooked = true;
                edit_name.setText(object.data.holdname);
                edit_address.setText(object.data.address);
                edit_number.setText(object.data.idcard);
                edit_phone.setText(object.data.mobile);
                edit_bank1.setText(object.data.bankname);
                edit_bank2.setText(object.data.bankaccount);
                edit_people.setText(object.data.dropout);
                edit_poor.setText(object.data.outofpoverty);
                edit_reason.setText(object.data.poorreason);
                //重点贫困户标识
                switch (object.data.poortype) {
                    case 0:
                        text_poor_index.setText("一般贫困");
                        text_zt = object.data.poortype;
                        break;
                    case 1:
                        text_poor_index.setText("特困难户");
                        text_zt = object.data.poortype;
                        break;
                    case 2:
                        text_poor_index.setText("低保特困户");
                        text_zt = object.data.poortype;
                        break;
                    default:
                        break;
                }
                //贫困户识别标准
                switch (object.data.identification) {
                    case 0:
                        text_shibie.setText("国家标准");
                        text_bz = object.data.identification;
                        break;
                    case 1:
                        text_shibie.setText("省保标准");
                        text_bz = object.data.identification;
                        break;
                    case 2:
                        text_shibie.setText("市保标准");
                        text_bz = object.data.identification;
                        break;
                    default:
                        break;
                }
                //贫困户属性
                switch (object.data.poorattr) {
                    case 0:
                        text_poor_type.setText("一般贫困");
                        text_sx = object.data.poorattr;
                        break;
                    case 1:
                        text_poor_type.setText("低保贫困户");
                        text_sx = object.data.poorattr;
                        break;
                    case 2:
                        text_poor_type.setText("五保贫困户");
                        text_sx = object.data.poorattr;
                        break;
                    default:
                        break;
                }
                //是否为军烈属
                switch (object.data.armyfamily) {
                    case 0:
                        text_junlie.setText("否");
                        text_jl = object.data.armyfamily;
                        break;
                    case 1:
                        text_junlie.setText("是");
                        text_jl = object.data.armyfamily;
                        break;
                    default:
                        break;
                }
                //是否为独生子女
                switch (object.data.onlychild) {
                    case 0:
                        text_dusheng.setText("否");
                        text_zn = object.data.onlychild;
                        break;
                    case 1:
                        text_dusheng.setText("是");
                        text_zn = object.data.onlychild;
                        break;
                    default:
                        break;
                }
                //是否为女户
                switch (object.data.doubledaughter) {
                    case 0:
                        text_shuangzinu.setText("否");
                        text_nh = object.data.doubledaughter;
                        break;
                    case 1:
                        text_shuangzinu.setText("是");
                        text_nh = object.data.doubledaughter;
                        break;
                    default:
                        break;
                }
                //是否有住房
                switch (object.data.hashouse) {
                    case 0:
                        text_zhufang.setText("否");
                        text_zf = object.data.hashouse;
                        break;
                    case 1:
                        text_zhufang.setText("是");
                        text_zf = object.data.hashouse;
                        break;
                    default:
                        break;
                }
            }
        } else {
            // On failure only the server message is shown; the fields and isLooked stay unchanged,
            // so the next onStart fetches again.
            Toast.makeText(MessBasePoorAddActivity.this, object.msg, Toast.LENGTH_SHORT).show();
        }
    }


    private void setCommit() {
        // All nine text fields are trimmed and none is validated; empty strings are sent as they
        // are.
        String name = edit_name.getText().toString().trim();
        String address = edit_address.getText().toString().trim();
        String number = edit_number.getText().toString().trim();
        String phone = edit_phone.getText().toString().trim();
        String bank1 = edit_bank1.getText().toString().trim();
        String bank2 = edit_bank2.getText().toString().trim();
        String people = edit_people.getText().toString().trim();
        String poor = edit_poor.getText().toString().trim();
        String reason = edit_reason.getText().toString().trim();

        // The token is only checked for presence here and is not among the arguments passed to
        // setPoorAdd.
        String token = CacheUtils.getString(MessBasePoorAddActivity.this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            // Both branches make the same call with the seven codes in the order zt, bz, sx, jl,
            // zn, nh, zf. Edit mode passes poorId; add mode passes an empty id. The loading dialog
            // is handed over with the request.
            if (!TextUtils.isEmpty(poorEdit)) {
                //编辑
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtil.setPoorAdd(MessBasePoorAddActivity.this, name, address, number, phone, bank1, bank2, people, poor, reason,
                        text_zt, text_bz, text_sx, text_jl, text_zn, text_nh, text_zf, poorId, dialog);
            } else {
                //添加
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtil.setPoorAdd(MessBasePoorAddActivity.this, name, address, number, phone, bank1, bank2, people, poor, reason,
                        text_zt, text_bz, text_sx, text_jl, text_zn, text_nh, text_zf, "", dialog);
            }
        } else {
            Toast.makeText(MessBasePoorAddActivity.this, "你还没有登陆", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 属性判断选择
     *
     * @param type 0:标识  1：识别标准  2：属性  3：军烈  4：独生  5：女户    6:住房
     */
    private void setPoorType(int type) {
        // Rows 0–2 get three choices (codes 0–2), and rows 3–6 get 否/是 (codes 0–1). Each list ends
        // with "取消", so its index (3 or 2) is never stored as a code, because setOnClickListener
        // checks the text first.
        switch (type) {
            case 0:
                arr_name = new String[]{"一般贫困", "特困难户", "低保特困户", "取消"};
                break;
            case 1:
                arr_name = new String[]{"国家标准", "省保标准", "市保标准", "取消"};
                break;
            case 2:
                arr_name = new String[]{"一般贫困", "低保贫困户", "五保贫困户", "取消"};
                break;
            case 3:
                arr_name = new String[]{"否", "是", "取消"};
                break;
            case 4:
                arr_name = new String[]{"否", "是", "取消"};
                break;
            case 5:
                arr_name = new String[]{"否", "是", "取消"};
                break;
            case 6:
                arr_name = new String[]{"否", "是", "取消"};
                break;
            default:
                break;
        }
        // The overlay is shown before the adapter is swapped in.
        relative_look.setVisibility(View.VISIBLE);
        if (arr_name != null) {
            // A new adapter is built on every opening, so the item listener is attached again each
            // time.
            myAdapter = new MessBasePoorAddAdapter(MessBasePoorAddActivity.this, arr_name);
            recyview.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
            myAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void setOnClickListener(View view, int position) {
        // Any tap hides the list, including "取消". For a real choice, the tapped position itself
        // becomes the code. For example, opening 住房 (myPosition 6) and tapping "是" at index 1 sets
        // text_zhufang to "是" and text_zf to 1.
        relative_look.setVisibility(View.GONE);
        switch (myPosition) {
            case 0:
                if (!arr_name[position].equals("取消")) {
                    text_poor_index.setText(arr_name[position]);
                    text_zt = position;
                }
                break;
            case 1:
                if (!arr_name[position].equals("取消")) {
                    text_shibie.setText(arr_name[position]);
                    text_bz = position;
                }
                break;
            case 2:
                if (!arr_name[position].equals("取消")) {
                    text_poor_type.setText(arr_name[position]);
                    text_sx = position;
                }
                break;
            case 3:
                if (!arr_name[position].equals("取消")) {
                    text_junlie.setText(arr_name[position]);
                    text_jl = position;
                }
                break;
            case 4:
                if (!arr_name[position].equals("取消")) {
                    text_dusheng.setText(arr_name[position]);
                    text_zn = position;
                }
                break;
            case 5:
                if (!arr_name[position].equals("取消")) {
                    text_shuangzinu.setText(arr_name[position]);
                    text_nh = position;
                }
                break;
            case 6:
                if (!arr_name[position].equals("取消")) {
                    text_zhufang.setText(arr_name[position]);
                    text_zf = position;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so no event is delivered to this finished screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * onStart runs each time the screen becomes visible again. In edit mode the record is fetched
     * only until it has filled the fields, so returning keeps what the user has typed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //接收编辑信息
        Intent intent = getIntent();
        // The extras are read again on every onStart; edit mode depends only on the launch intent.
        poorEdit = intent.getStringExtra("PoorEdit");
        poorId = intent.getStringExtra("PoorId");
        // Without a token, no request is made and only a login message is shown.
        if (!TextUtils.isEmpty(poorEdit) && !isLooked) {
            String token = CacheUtils.getString(MessBasePoorAddActivity.this, TOKEN, null);
            if (!TextUtils.isEmpty(token)) {
                Dialog dialog = DialogUIUtils.showLoading(MessBasePoorAddActivity.this, "加载中...", true, true, false, true).show();
                UrlRequestUtil.setPoorAddLook(MessBasePoorAddActivity.this, "" + poorId, dialog);
            } else {
                Toast.makeText(MessBasePoorAddActivity.this, "你还没有登陆", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
