/*
 * Collects a new visit record and uploads it as one multipart POST with OkHttp: the visited
 * person, free text, photos and the device's current place. On creation it starts a single Baidu
 * location fix whose description fills both a label and strLocation. onStart asks UrlRequestUtil
 * for the current date and time, which arrive as an InterViewAddEvent. The person is picked in
 * MessBasePoorActivity (request 6) and photos in PhotoPicker (request 233). Once set, the photo
 * list ends with an add tile that uploadImg skips. The upload reply is parsed on OkHttp's thread
 * and reposted as a ModelEvent, whose handler closes the screen on success.
 */
package com.dalvevel.smart.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;
import com.dalvevel.smart.R;
import com.dalvevel.smart.adapter.MessAssessFileAddAdapter;
import com.dalvevel.smart.event.InterViewAddEvent;
import com.dalvevel.smart.event.ModelEvent;
import com.dalvevel.smart.model.InterViewAddData;
import com.dalvevel.smart.model.ModelBean;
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
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:走访添加
 */

public class MessBaseInterViewAddActivity extends Activity implements View.OnClickListener, MessAssessFileAddAdapter.OnItemClickListener {

    private TextView text_title, text_time1, text_time2;
    private ImageView img_back, img_add;
    private EditText text_poor, edit_content;
    private RelativeLayout relative_next, relative_commit, relative_photo;


    private static final String TOKEN = "TOKEN";
    private static final String USER_ID = "USER_ID";

    /**
     * Name of the person visited. It is filled from the picker screen's result, then re-read from
     * text_poor just before upload, so a name typed by hand is what gets sent.
     */
    private String poorName = "";

    //声明照片数据对象
    private List<String> photos;

    private RecyclerView recyview;

    /**
     * Loading dialog shown by setCommitPic, kept in a field so the OkHttp callbacks, which run
     * later on another thread, can dismiss it.
     */
    private Dialog dialog;

    //声明图片适配器
    private MessAssessFileAddAdapter myAdapter;

    //上传图片的媒体类型
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * One client per activity instance; every upload from this screen goes through it.
     */
    private final OkHttpClient client = new OkHttpClient();

    private int newType = 0;


    private RelativeLayout btn_location;
    private TextView tv_locationdescribe;

    private LocationClientOption mOption, DIYoption;
    //位置
    String strLocation = "";
    //声明LocationClient类
    public LocationClient mLocationClient = null;

    //声明监听器
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result or a server-side error sets the retry text without touching
            // strLocation. Only that exact label text makes btn_location start another fix, so the
            // label doubles as the retry state.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {

                tv_locationdescribe.setText(location.getLocationDescribe());

                // When the fix carries no description, the label switches to the retry text and
                // strLocation is cleared, so an earlier description is not sent.
                if (location.getLocationDescribe() != null) {
                    strLocation = location.getLocationDescribe();
                } else {
                    tv_locationdescribe.setText("定位失败，点击重试");
                    strLocation = "";
                }

            } else {
                tv_locationdescribe.setText("定位失败，点击重试");
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mess_base_interview_add);
        TitleUtils.setActionbarStatus(this);
        //初始化位置
        mLocationClient = new LocationClient(getApplicationContext());
        // The listener is registered before initView. getLocation writes tv_locationdescribe, so
        // it runs only after initView has looked the views up.
        mLocationClient.registerLocationListener(mListener);
        initView();

        getLocation();
    }

    private void initView() {
        EventBus.getDefault().register(this);
        img_back = (ImageView) findViewById(R.id.img_back);
        text_title = (TextView) findViewById(R.id.text_title);
        img_add = (ImageView) findViewById(R.id.img_add);
        text_time1 = (TextView) findViewById(R.id.text_time1);
        text_time2 = (TextView) findViewById(R.id.text_time2);
        relative_next = (RelativeLayout) findViewById(R.id.relative_next);
        text_poor = (EditText) findViewById(R.id.text_poor);
        relative_commit = (RelativeLayout) findViewById(R.id.relative_commit);
        edit_content = (EditText) findViewById(R.id.edit_content);
        relative_photo = (RelativeLayout) findViewById(R.id.relative_photo);
        recyview = (RecyclerView) findViewById(R.id.recyview);
        img_photo = (ImageView) findViewById(R.id.img_photo);
        btn_location = (RelativeLayout) findViewById(R.id.btn_location);
        tv_locationdescribe = (TextView) findViewById(R.id.tv_locationdescribe);


        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);
        text_title.setText("添加走访记录");
        relative_next.setOnClickListener(this);
        relative_commit.setOnClickListener(this);
        relative_photo.setOnClickListener(this);
        img_photo.setOnClickListener(this);
        btn_location.setOnClickListener(this);

        // Photos are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MessBaseInterViewAddActivity.this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyview.setLayoutManager(gridLayoutManager);

    }

    private void getLocation() {
        // Resetting the label before each fix means a stale failure text no longer enables a retry
        // while this fix is pending.
        tv_locationdescribe.setText("请稍后...");
        //初始化定位
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext());
        }
        //设置定位参数
        mLocationClient.setLocOption(getDefaultLocationClientOption());
        // 启动定位
        if (null != mLocationClient) {
            mLocationClient.start();
        }
    }

    //选择图片按钮
    private ImageView img_photo;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.img_back:
                finish();
                break;
            case R.id.relative_commit:
                setCommitPic();
                break;
            case R.id.btn_location:
                // Retries only while the last attempt failed; a tap during a pending or successful
                // fix does nothing.
                if (tv_locationdescribe.getText().toString().equals("定位失败，点击重试")) {
                    getLocation();
                }

                break;
            case R.id.relative_next:
                Intent intent = new Intent(MessBaseInterViewAddActivity.this, MessBasePoorActivity.class);
                intent.putExtra("InterView", "InterView");
                // Request code 6 is matched in onActivityResult to read the chosen name back.
                startActivityForResult(intent, 6);
                break;
            case R.id.img_photo:
                setChoosePic();
                break;
        }
    }

    private void setChoosePic() {
        // Allows up to 9 photos, offers a camera entry, allows GIFs and turns preview off; 233 is
        // the request code onActivityResult checks.
        PhotoPicker.builder()
                .setPhotoCount(9)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(MessBaseInterViewAddActivity.this, 233);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The name is taken whenever data is present, whatever the resultCode.
        if (requestCode == 6) {
            if (data != null) {
                poorName = data.getStringExtra("PoorName");
                text_poor.setText(poorName);
            }
        }
        if (resultCode == RESULT_OK && requestCode == 233 && data != null) {
            // The new selection replaces the photos field and the adapter outright rather than
            // adding to them.
            photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (photos != null) {
                // The drawable id, as a string, is appended as the last entry to mark the add
                // tile; setOnItemClick and uploadImg both rely on it being last.
                photos.add(String.valueOf(R.drawable.photo_add));
                myAdapter = new MessAssessFileAddAdapter(MessBaseInterViewAddActivity.this, photos);
                recyview.setAdapter(myAdapter);
                // The standalone pick button is hidden once the grid, with its own add tile, takes
                // over.
                img_photo.setVisibility(View.GONE);
                myAdapter.setOnItemClickListener(MessBaseInterViewAddActivity.this);
            }
            myAdapter.notifyDataSetChanged();

            // Logs every entry, including the add-tile entry.
            for (int i = 0; i < photos.size(); i++) {
                Log.e("图片", photos.get(i));
            }

        }
    }

    @Override
    public void setOnItemClick(View view, int position) {
        //最后一项为添加图片按钮
        if (position + 1 == photos.size()) {
            setChoosePic();
        } else {
            photos.remove(position);
            myAdapter.notifyDataSetChanged();
        }
    }

    private void setCommitPic() {
        String content = edit_content.getText().toString().trim();
        // A selection is required, and photos stays null until the picker has returned at least
        // once. Removing every photo still passes this check, leaving only the add tile.
        if (photos == null) {
            Toast.makeText(MessBaseInterViewAddActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        String token = CacheUtils.getString(MessBaseInterViewAddActivity.this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            // Stored in the field, unlike the onStart dialog, because the upload callbacks dismiss
            // it.
            dialog = DialogUIUtils.showLoading(MessBaseInterViewAddActivity.this, "加载中...", true, true, false, true).show();
            uploadImg(newType + "", content);
        } else {
            Toast.makeText(MessBaseInterViewAddActivity.this, "你还没有登陆", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 上传文件
     */
    private void uploadImg(String selection, final String content) {

        // 初始化表单数据
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // Stops one short of the end to skip the add tile; paths that no longer exist on disk are
        // left out without notice.
        for (int i = 0; i < photos.size() - 1; i++) {
            //判断图片是否存在SDcard里
            File file = new File(photos.get(i));
            if (!file.exists()) {
                continue;
            }
            builder.addFormDataPart("pic[]", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        }

        poorName = text_poor.getText().toString().trim();
        builder.addFormDataPart("token", CacheUtils.getString(this, TOKEN, null));
        builder.addFormDataPart("uid", CacheUtils.getString(this, USER_ID, null));
        builder.addFormDataPart("object", poorName);
        builder.addFormDataPart("content", content);
        // The list size less the add tile; for example, three selected photos plus the tile send
        // "3".
        builder.addFormDataPart("number", photos.size() - 1 + "");
        // Empty when no location description has been obtained.
        builder.addFormDataPart("address", strLocation);


        // 创建RequestBody
        RequestBody body = builder.build();
        //创建请求request
        Request request = new Request.Builder()
                .url(UrlManagerUtil.Url_InterViewAdd)
                .post(body)
                .build();
        //异步执行
        client.newCall(request).enqueue(new Callback() {
            // Runs on OkHttp's background thread, so the toast is posted to the UI thread.
            // onResponse also routes here when the reply cannot be read or parsed.
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败执行
                Log.e("log", e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MessBaseInterViewAddActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
                DialogUIUtils.dismiss(dialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any exception here, including a reply that is not valid JSON, is handled as a
                // failed request.
                try {
                    //获取请求到的结果，在子线程中
                    String result = response.body().string();
                    Log.i("哈哈", result + "哈");
                    System.out.println("response = " + result);
                    DialogUIUtils.dismiss(dialog);
                    //解析数据
                    Gson gson = new Gson();
                    ModelBean resultBean = gson.fromJson(result, ModelBean.class);
                    Log.i("哈哈哈", resultBean.code + "呵呵");
                    // Passes the parsed reply on through EventBus, where the ModelEvent subscriber
                    // below reacts to it.
                    EventBus.getDefault().post(new ModelEvent(resultBean));
                } catch (Exception e) {
                    onFailure(call, new IOException(e));
                }
            }
        });

    }


    //上传网络返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ModelEvent modelEvent) {
        // ThreadMode.MAIN makes this run on the UI thread although the event is posted from
        // OkHttp's thread. A code above zero toasts the server's msg and closes the screen;
        // otherwise the msg is shown and the form stays open for another try.
        ModelBean modelBean = (ModelBean) modelEvent.getObject();
        //判断是否请求成功
        Log.i("哈哈哈", modelBean.code + "哈");
        Toast.makeText(MessBaseInterViewAddActivity.this, "哈哈哈", Toast.LENGTH_SHORT).show();
        if (modelBean.code > 0) {
            Toast.makeText(MessBaseInterViewAddActivity.this, modelBean.msg, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(MessBaseInterViewAddActivity.this, modelBean.msg, Toast.LENGTH_SHORT).show();
        }

    }


    //获取时间接口返回
    @Subscribe
    public void onEventMainThread(InterViewAddEvent interViewAddEvent) {
        // Reply to the setInterViewAddTime request sent from onStart. riqi and zhouji share
        // text_time1, separated by two tabs, and time fills text_time2. On failure msg is toasted
        // and the labels keep their previous text.
        InterViewAddData interViewAddData = (InterViewAddData) interViewAddEvent.getObject();
        //判断是否请求成功
        if (interViewAddData.code > 0) {
            if (interViewAddData.date != null) {
                text_time1.setText(interViewAddData.date.riqi + "\t\t" + interViewAddData.date.zhouji);
                text_time2.setText(interViewAddData.date.time);
            }
        } else {
            Toast.makeText(MessBaseInterViewAddActivity.this, interViewAddData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen returns to the foreground, including after the picker screens
        // close, so the shown date and time are refreshed then.
        String token = CacheUtils.getString(this, TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            Dialog dialog = DialogUIUtils.showLoading(this, "加载中...", true, true, false, true).show();
            UrlRequestUtil.setInterViewAddTime(this, dialog);
        } else {
            Toast.makeText(MessBaseInterViewAddActivity.this, "你还没登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位
        if (null != mListener) {
            // Tears down the Baidu client started in onCreate and getLocation, then the EventBus
            // subscription made in initView.
            mLocationClient.unRegisterLocationListener(mListener);
        }
        mLocationClient.stop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 默认的定位参数
     */
    private LocationClientOption getDefaultLocationClientOption() {
        // Built on first use and cached in mOption, so each retry through getLocation reuses the
        // same options object.
        if (mOption == null) {
            mOption = new LocationClientOption();
            //可选，设置定位模式，默认高精度
            //LocationMode.Hight_Accuracy：高精度；
            //LocationMode.Battery_Saving：低功耗；
            //LocationMode.Device_Sensors：仅使用设备；
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

            //可选，设置返回经纬度坐标类型，默认gcj02
            //gcj02：国测局坐标；
            //bd09ll：百度经纬度坐标；
            //bd09：百度墨卡托坐标；
            //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
            mOption.setCoorType("bd09ll");

            //可选，设置发起定位请求的间隔，int类型，单位ms
            //如果设置为0，则代表单次定位，即仅定位一次，默认为0
            //如果设置非0，需设置1000ms以上才有效
            mOption.setScanSpan(0);

            //可选，是否需要地址信息，默认为不需要，即参数为false
            //如果开发者需要获得当前点的地址信息，此处必须为true
            mOption.setIsNeedAddress(true);

            //可选，是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
            mOption.setIsNeedLocationDescribe(true);

            //可选，是否需要设备方向结果
            mOption.setNeedDeviceDirect(false);

            //可选，是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
            mOption.setLocationNotify(false);

            //可选，定位SDK内部是一个service，并放到了独立进程。
            //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
            mOption.setIgnoreKillProcess(true);

            //可选，是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
            mOption.setIsNeedLocationDescribe(true);

            //可选，是否需要周边poi信息，默认为不需要，即参数为false
            //如果开发者需要获得周边poi信息，此处必须为true
            mOption.setIsNeedLocationPoiList(true);

            //可选，设置是否收集Crash信息，默认收集，即参数为false
            mOption.SetIgnoreCacheException(false);

            //可选，默认false，设置是否使用gps
            mOption.setOpenGps(true);

            //可选，设置是否需要海拔信息
            mOption.setIsNeedAltitude(false);

        }
        return mOption;
    }


}
