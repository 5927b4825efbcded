/*
 * Lets the user pick up to nine images, write text and pick one of two target types, then sends
 * all of it as one multipart form to the file-add URL and shows the server's reply. Clicking
 * img_photo opens PhotoPicker. onActivityResult stores the chosen paths in photos and appends an
 * add tile as the last entry; the grid adapter shows them, and taps on it either reopen the picker
 * or remove a photo. The send label runs setCommitPic, which checks the input and then starts
 * uploadImg. The OkHttp reply is parsed into a ModelBean and posted through EventBus to
 * onEventMainThread, which depends on the registration made in initView and dropped in onDestroy.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.MessAssessFileAddAdapter;
import com.dalvevel.smart.event.ModelEvent;
import com.dalvevel.smart.model.ModelBean;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlManagerUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessAssessFileAddActivity extends Activity implements View.OnClickListener, MessAssessFileAddAdapter.OnItemClickListener {
    private TextView text_title, text_send, text_person_targer, text_group_targer;
    private ImageView img_back, img_photo;
    private static final String TOKEN = "TOKEN";
    private static final String USER_ID = "USER_ID";
    private RecyclerView recyview;
    /**
     * Paths returned by the picker, plus the add tile's drawable id as text in the last slot, so
     * size - 1 is the real image count; null until the first pick comes back.
     */
    private List<String> photos;
    private final OkHttpClient client = new OkHttpClient();
    private Dialog dialog;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private EditText edit_content;
    private MessAssessFileAddAdapter myAdapter;
    /**
     * 0 while the person target is chosen (the default), 1 for the group target; uploadImg sends
     * it as the "type" field.
     */
    private int newType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_assess_file_add);
        //设置Actionbar
        TitleUtils.setActionbarStatus(this);
        initView();

    }

    private void initView() {
        //注册eventbus
        EventBus.getDefault().register(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        text_send = (TextView) findViewById(R.id.text_send);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        edit_content = (EditText) findViewById(R.id.edit_content);

        text_person_targer = (TextView) findViewById(R.id.text_person_targer);
        text_group_targer = (TextView) findViewById(R.id.text_group_targer);

        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("上传凭证");
        text_send.setVisibility(View.VISIBLE);
        img_photo.setOnClickListener(this);
        text_send.setOnClickListener(this);
        text_person_targer.setOnClickListener(this);
        text_group_targer.setOnClickListener(this);

        initData();


    }


    private void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyview.setLayoutManager(gridLayoutManager);
    }


    /**
     * Replies are posted from the OkHttp worker thread, and MAIN moves delivery to the UI thread
     * so the Toast and finish calls work. A code above 0 counts as success and closes the screen;
     * any other code only shows msg, so the user can edit and send again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModelEvent event) {
        //得到数据，加载跳转
        ModelBean modelBean = (ModelBean) event.getObject();
        if (modelBean.code > 0) {
            Toast.makeText(MessAssessFileAddActivity.this, modelBean.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(MessAssessFileAddActivity.this, modelBean.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_photo:
                //跳转回到图片选框
                setChoosePic();
                break;
            case R.id.text_group_targer:
                // The two labels swap background and text colour so only the chosen target looks
                // selected.
                newType = 1;
                text_person_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_group_targer.setBackgroundResource(R.drawable.crm_bg_choose);
                text_person_targer.setTextColor(Color.parseColor("#bebebe"));
                text_group_targer.setTextColor(Color.parseColor("#ffffff"));
                break;
            case R.id.text_person_targer:
                newType = 0;
                text_person_targer.setBackgroundResource(R.drawable.crm_bg_choose);
                text_group_targer.setBackgroundResource(R.drawable.crm_bg_nomal);
                text_person_targer.setTextColor(Color.parseColor("#ffffff"));
                text_group_targer.setTextColor(Color.parseColor("#bebebe"));
                break;
            case R.id.text_send:
                //提交信息
                setCommitPic();
                break;
        }
    }

    /**
     * Checks run in order: content, then images (at least one besides the add tile), then a stored
     * token. The loading dialog appears only when all three pass.
     */
    private void setCommitPic() {
        final String content = edit_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(MessAssessFileAddActivity.this, "请填写内容", Toast.LENGTH_SHORT).show();
        } else if (photos == null || photos.size() < 2) {
            Toast.makeText(MessAssessFileAddActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
        } else {

            // With no stored token (null or empty) no dialog is shown and no request is made.
            String token = CacheUtils.getString(this, TOKEN, null);
            if (!TextUtils.isEmpty(token)) {
                // The dialog is kept in a field so the network callbacks can dismiss it later.
                dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                //开启异步请求，上传图片
                uploadImg(newType + "", content);
            } else {
                Toast.makeText(MessAssessFileAddActivity.this, "你还没有登陆", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void uploadImg(String newType, String content) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // 最后一项是添加按钮占位，不上传
        for (int i = 0; i < photos.size() - 1; i++) {
            File file = new File(photos.get(i));
            if (file.exists()) {
                builder.addFormDataPart("list_images" + i, file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
            }
        }
        //参数分别为， 请求key ，文件名称 ， RequestBody
        builder.addFormDataPart("token", CacheUtils.getString(this, TOKEN, null));//添加post的参数
        builder.addFormDataPart("type", newType);//添加post的参数
        builder.addFormDataPart("assess_content", content);//添加post的参数
        builder.addFormDataPart("user_id", CacheUtils.getString(this, USER_ID, null));//添加post的参数
        // Counts every listed path except the tile, including any file skipped by the loop above.
        builder.addFormDataPart("number", "" + (photos.size() - 1));//添加post的参数
        //创建RequestBody
        RequestBody body = builder.build();
        // 创建Request
        final Request request = new Request.Builder().url(UrlManagerUtil.Url_FileAdd).post(body).build();
        final Call call = client.newCall(request);
        // enqueue returns at once and both callbacks run on an OkHttp worker thread, so UI work
        // must go through runOnUiThread or the EventBus main-thread subscriber.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 请求失败
                Log.e("log", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MessAssessFileAddActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
                DialogUIUtils.dismiss(dialog);
            }

            // Also runs on a worker thread. The reply goes through EventBus so the main-thread
            // subscriber shows it and decides whether to finish; a reply that is no ModelBean
            // (error page, other text, empty body) is handled as a failed request.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 请求成功
                String string = response.body().string();
                System.out.println("response = " + string);
                DialogUIUtils.dismiss(dialog);
                ModelBean modelBean;
                try {
                    // Gson returns null for an empty body and throws JsonParseException for text
                    // that is not JSON; both cases end up in the null check below.
                    modelBean = new Gson().fromJson(string, ModelBean.class);
                } catch (JsonParseException e) {
                    modelBean = null;
                }
                if (modelBean == null) {
                    // Reusing onFailure logs the reply and shows the same network error toast, and
                    // it calls dismiss on the dialog a second time.
                    onFailure(call, new IOException("unreadable reply: " + string));
                    return;
                }
                EventBus.getDefault().post(new ModelEvent(modelBean));
            }
        });

    }

    /**
     * 开启图片选择
     */
    private void setChoosePic() {
        // Allows nine photos with a camera tile and GIFs and no preview; the result comes back to
        // onActivityResult under the request code given to start.
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(MessAssessFileAddActivity.this, 0x000e9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code must match the one passed to the picker in setChoosePic.
        if (resultCode == RESULT_OK && requestCode == 0x000e9) {
            //得到选择的图片
            if (data != null) {
                // The new selection replaces the earlier list as a whole; earlier picks are not
                // merged in.
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if (photos != null) {
                    //添加的时候都是加到最后一个位置
                    photos.add(String.valueOf(R.drawable.photo_add));
                    //显示图片
                    myAdapter = new MessAssessFileAddAdapter(this, photos);
                    recyview.setAdapter(myAdapter);
                    // After the first pick the standalone add button is hidden, and later picks
                    // start from the grid's last tile.
                    img_photo.setVisibility(View.GONE);
                    myAdapter.setOnItemClickListener(this);
                }
                myAdapter.notifyDataSetChanged();
                for (int i = 0; i < photos.size(); i++) {
                    Log.e("图片", photos.get(i));
                }

            }
        }
    }

    @Override
    public void setOnItemClick(View view, int position) {
        //点击位置不同，功能需求不同
        if (position + 1 == photos.size()) {
            //选择图片
            setChoosePic();
        } else {

            //删除图片
            photos.remove(position);
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
