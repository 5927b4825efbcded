/*
 * Shows the logged-in user's profile and lets the user change the head image or open an edit
 * screen. On every onStart, initData asks the server for the profile of the cached user id. The
 * reply arrives as a SmartRecordUserEvent and fills the text fields and the Glide-loaded head
 * image from the first record. Tapping the head opens a one-photo picker, and the chosen file is
 * posted as a multipart form with OkHttp. When the response returns, a main-thread Handler message
 * runs initData again so the new image appears. The edit button passes the displayed values to
 * EditPersonalMsg, and returning from it reloads through onStart.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dalvevel.smart.R;
import com.dalvevel.smart.event.SmartRecordUserEvent;
import com.dalvevel.smart.model.SmartRecordUserData;
import com.dalvevel.smart.utils.CacheUtils;
import com.dalvevel.smart.utils.TitleUtils;
import com.dalvevel.smart.utils.UrlManagerUtil;
import com.dalvevel.smart.utils.UrlRequestUtil;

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

/**
 * 个人资料
 */
public class PersonalMsg extends Activity implements View.OnClickListener {

    /**
     * Keys of the cached login token and user id; both must be non-empty before any request is
     * sent.
     */
    private static final String TOKEN = "TOKEN";
    private static final String USER_ID = "USER_ID";
    private ImageView img_back,img_head;
    private TextView text_title,tv_name,tv_sex,tv_age,tv_huji,tv_zhuzhi,tv_danwei,tv_phone,tv_zuzhi;
    private Button btn_edit;
    /**
     * Paths returned by the picker; uploadImg sends only the first one.
     */
    private List<String> photos;
    /**
     * Created in onCreate on the main thread, so its messages run there. Message 1 reloads the
     * profile after an upload, unless the screen has been destroyed meanwhile.
     */
    Handler mHandler;
    /**
     * A single client instance serves every upload started from this screen.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Content type given to the uploaded head image part.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private Dialog dialog;
    private SmartRecordUserData smartRecordUserData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_msg);
        TitleUtils.setActionbarStatus(this);
        // Registered before any request is made and unregistered in onDestroy, so profile replies
        // reach this screen for its whole life.
        EventBus.getDefault().register(this);
        initView();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        if (!isDestroyed()) {
                            initData();
                        }
                        break;
                }
            }
        };


    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("编辑个人资料");
        btn_edit = (Button) findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(this);
        img_head = (ImageView) findViewById(R.id.img_head);
        img_head.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_huji = (TextView) findViewById(R.id.tv_huji);
        tv_zhuzhi = (TextView) findViewById(R.id.tv_zhuzhi);
        tv_danwei = (TextView) findViewById(R.id.tv_danwei);
        tv_zuzhi = (TextView) findViewById(R.id.tv_zuzhi);

    }

    private void setChoosePic() {
        // The picker is limited to one photo, offers the camera and GIFs, and has preview turned
        // off. Its result returns to onActivityResult under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this, PhotoPicker.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, another request code, a null intent, or a null or empty list all end
        // here without an upload.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if (photos != null) {
                    if (photos.size() > 0) {
                        Log.i("哈哈哈", photos.get(0));
                        uploadImg();
                    }
                }
            }
        }
    }

    /**
     * Requires photos to hold at least one path, which the caller checks, and a stored token and
     * user id (else the user is told to log in). If the file no longer exists, the form is still
     * posted with token and user_id but without the "headimg0" part.
     */
    private void uploadImg() {
        if (TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null)) || TextUtils.isEmpty(CacheUtils.getString(this,USER_ID,null))) {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
        // FORM makes the body multipart/form-data, which carries the file part alongside the two
        // text fields.
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(photos.get(0));
        if (file.exists()) {
            // The part is named "headimg0" and uses the file's own name as its filename.
            requestBody.addFormDataPart("headimg0", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));

        }
        // Token and user id are read again from the cache; the check at the top guarantees both
        // are non-empty.
        requestBody.addFormDataPart("token",CacheUtils.getString(this,TOKEN,null));
        requestBody.addFormDataPart("user_id",CacheUtils.getString(this,USER_ID,null));
        MultipartBody build = requestBody.build();
        final Request request = new Request.Builder()
                .url(UrlManagerUtil.Url_UserEdit)
                .post(build)
                .build();
        // enqueue runs the call on OkHttp's worker threads, so both callbacks run off the main
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("log", e.toString());
                // OkHttp calls back on a worker thread; toasts need the main thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PersonalMsg.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
                DialogUIUtils.dismiss(dialog);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole body and closes it; the text is only logged and its
                // content is not checked.
                final String string = response.body().string();
                Log.i("哈哈哈",string+"data");
                DialogUIUtils.dismiss(dialog);
                // Passes the reload to mHandler so that initData, which shows a dialog and sends a
                // request, runs on the main thread.
                mHandler.sendEmptyMessage(1);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_edit:
                // Sex is sent as an int: 0 when the shown text is "女", otherwise 1, which mirrors
                // the mapping used when the profile is displayed.
                int isSex = 1;
                String sexMsg = tv_sex.getText().toString().trim();
                if (sexMsg.equals("女")) {
                    isSex = 0;
                }
                // The extras carry the displayed, trimmed texts, so the edit screen starts from
                // what the user currently sees.
                Intent intent = new Intent(this,EditPersonalMsg.class);
                intent.putExtra("value_name", tv_name.getText().toString().trim());
                intent.putExtra("value_age", tv_age.getText().toString().trim());
                intent.putExtra("value_huji", tv_huji.getText().toString().trim());
                intent.putExtra("value_zhuzhi", tv_zhuzhi.getText().toString().trim());
                intent.putExtra("value_danwei", tv_danwei.getText().toString().trim());
                intent.putExtra("value_phone", tv_phone.getText().toString().trim());
                intent.putExtra("value_sex", isSex);
                // Returning from the edit screen runs onStart, which reloads the profile.
                startActivity(intent);
                break;
            case R.id.img_head:
                // Opening the picker leaves this screen, so onStart also reloads when the user
                // comes back, before any upload reply.
                setChoosePic();
                break;
        }

    }
    @Subscribe
    public void onEventMainThread(SmartRecordUserEvent event) {
        smartRecordUserData = (SmartRecordUserData) event.getObject();
        // A code above zero is success. Only the first record of data is used, and a null data
        // list leaves the fields as they were.
        if (smartRecordUserData.code>0) {//正确
            if (smartRecordUserData.data != null) {
                Log.i("哈哈哈图片", smartRecordUserData.data.get(0).headimg);
                Glide.with(this).load(smartRecordUserData.data.get(0).headimg).into(img_head);
                tv_name.setText(smartRecordUserData.data.get(0).username);
                tv_age.setText(smartRecordUserData.data.get(0).age);
                tv_huji.setText(smartRecordUserData.data.get(0).household_census);
                tv_zhuzhi.setText(smartRecordUserData.data.get(0).address);
                tv_danwei.setText(smartRecordUserData.data.get(0).job_address);
                tv_zuzhi.setText(smartRecordUserData.data.get(0).user_dept);
                // sex 1 shows "男"; every other value shows "女".
                if (smartRecordUserData.data.get(0).sex == 1) {
                    tv_sex.setText("男");
                } else {
                    tv_sex.setText("女");
                }
                tv_phone.setText(smartRecordUserData.data.get(0).mobile);
            }
        } else {
            Toast.makeText(this, smartRecordUserData.msg, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onStart() {
        // Runs on the first show and on every return, for example after the picker or the edit
        // screen, so the fields reflect the server.
        super.onStart();
        initData();
    }

    private void initData() {
        // The user id defaults to an empty string and the token to null; either one missing
        // produces the same not-logged-in toast and no request.
        String userId = CacheUtils.getString(this,USER_ID,"");
        if (!TextUtils.isEmpty(CacheUtils.getString(this,TOKEN,null))) {
            if (!TextUtils.isEmpty(userId)) {
                Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
                UrlRequestUtil.setSmartRecordUser(this, userId, dialog);
            } else {
                Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "你还没有登录", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
