/*
 * Plays one video whose address and title come from the launching Intent's "URL" and "TITLE"
 * extras. The video runs in a NiceVideoPlayer with a TxVideoPlayerController. The player is
 * released in onStop through the NiceVideoPlayerManager singleton. The back key goes to that
 * manager first.
 */
package com.dalvevel.smart.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.smart.R;
import com.dalvevel.smart.utils.TitleUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class VideoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private NiceVideoPlayer mNiceVideoPlayer;
    private ImageView img_back;
    private TextView text_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can only be requested before
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_detail);
        TitleUtils.setActionbarStatus(this);
        initView();
    }

    private void initView() {
        text_title = (TextView) findViewById(R.id.text_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        mNiceVideoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        mNiceVideoPlayer.setPlayerType(111);
        Intent intent = getIntent();
        String url = intent.getStringExtra("URL");
        String title = intent.getStringExtra("TITLE");
        // With a missing or empty URL, setUp is skipped. The controller is still attached with the
        // title and the fixed cover image.
        if (!TextUtils.isEmpty(url)){
            mNiceVideoPlayer.setUp(url, null);
        }
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        controller.setImage(R.drawable.video);
        mNiceVideoPlayer.setController(controller);
        img_back.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);
        text_title.setText("详情");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, including when another screen covers this one. onCreate does not run
        // again on return, so setUp is not repeated afterwards.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // A true return means the manager handled the press itself, so the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
