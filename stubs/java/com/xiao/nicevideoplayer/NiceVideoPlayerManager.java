// Stand-in for NiceVideoPlayerManager (com.xiao.nicevideoplayer).
// Plain stand-in: no player ever plays or goes full screen, so there is nothing to release or leave.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    public void releaseNiceVideoPlayer() {
    }

    /** Returns true when the back press was used to leave full screen; never the case here. */
    public boolean onBackPressd() {
        return false;
    }
}
