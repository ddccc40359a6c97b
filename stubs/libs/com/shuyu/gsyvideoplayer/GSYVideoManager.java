// Stand-in for GSYVideoPlayer's GSYVideoManager (the library is not served here): the players in use.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final List<StandardGSYVideoPlayer> PLAYERS = new ArrayList<>();

    public static void add(StandardGSYVideoPlayer player) {
        if (!PLAYERS.contains(player)) PLAYERS.add(player);
    }

    /** Stops every player and forgets it. */
    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer p : new ArrayList<>(PLAYERS)) p.release();
        PLAYERS.clear();
    }
}
