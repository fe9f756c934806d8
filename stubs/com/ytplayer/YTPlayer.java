// Stand-in for the video player SDK (not rebuilt here): records what it is asked to play; a video
// it is asked to play counts as watched and goes to its history listener.
package com.ytplayer;

import android.content.Context;

import com.config.config.ConfigManager;
import com.ytplayer.adapter.YTVideoModel;
import com.ytplayer.util.YTListener;

import standin.StandIns;

public class YTPlayer {
    private YTListener.OnHistoryListener historyListener;

    public enum VideoType {
        OPEN_INTERNAL_PLAYER
    }

    public YTPlayer(Context context, String apiKey) {
    }

    public YTPlayer setConfigManager(ConfigManager configManager) {
        return this;
    }

    public YTPlayer setMarkFavouriteDisable(boolean disable) {
        return this;
    }

    public YTPlayer setMarkBookmarkDisable(boolean disable) {
        return this;
    }

    public YTPlayer setPlayerType(VideoType type) {
        return this;
    }

    public YTPlayer addHistoryListener(YTListener.OnHistoryListener listener) {
        historyListener = listener;
        return this;
    }

    public void openSinglePlayVideoActivity(YTVideoModel video) {
        StandIns.record("YTPlayer.openSinglePlayVideoActivity " + video.getVideoId());
        if (historyListener != null) historyListener.onMaintainHistory(video);
    }

    public void openPlaylistMultipleIds(int tag, String playerId, String title, String baseUrl) {
        StandIns.record("YTPlayer.openPlaylistMultipleIds " + playerId + " " + title);
    }

    public void openYtByPlayListVideos(String reqUrl, String title, String tag) {
        StandIns.record("YTPlayer.openYtByPlayListVideos " + reqUrl + " " + title);
    }
}
