// Stand-in for NiceVideoPlayerController (com.xiao.nicevideoplayer).
// Plain stand-in: the base of the views a NiceVideoPlayer shows over its video.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {

    public NiceVideoPlayerController(Context context) {
        super(context);
    }
}
