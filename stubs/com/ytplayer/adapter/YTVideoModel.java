// Stand-in for the video player SDK's video: its id and title.
package com.ytplayer.adapter;

public class YTVideoModel {
    private final String videoId;
    private final String title;

    public YTVideoModel(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
}
