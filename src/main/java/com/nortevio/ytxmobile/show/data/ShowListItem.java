/*
 * Turns video lists from two sources into rows for the show list. Both public converters build a
 * new mutable list, give an empty list for null input and skip null entries. Each private mapper
 * copies the stream URL, the start time and the live flag. The VIP mapper also builds a display
 * name from the speaker, when there is one, and puts the title in content.
 */
package com.nortevio.ytxmobile.show.data;

import android.text.TextUtils;

import com.nortevio.data.FuYinWorld;
import com.nortevio.data.VipShowRoom;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.AppHolder;

import java.util.ArrayList;
import java.util.List;

public class ShowListItem {
    public String videoName;
    public String videoUrl;
    public boolean liveStream;
    public long playTime;
    public String content;

    /**
     * content is never set here, so it stays null for these rows.
     */
    private static ShowListItem fromFuYinVideo(FuYinWorld.Video video) {
        ShowListItem item = new ShowListItem();
        item.videoName = video.videoName;
        item.playTime = video.playTime;
        item.videoUrl = video.videoStreamUrl;
        item.liveStream = video.liveStream;
        return item;
    }

    private static ShowListItem fromVipVideo(VipShowRoom.Video video) {
        ShowListItem realVideo = new ShowListItem();
        realVideo.playTime = video.startTime;
        realVideo.videoUrl = video.videoStreamUrl;
        realVideo.liveStream = video.isLive;
        // With a speaker name, videoName is R.string.show_speaker formatted with that name, and
        // the video title moves to content. Without one, the title becomes videoName and content
        // stays null.
        if (!TextUtils.isEmpty(video.name)) {
            realVideo.videoName = AppHolder.application.getApplicationContext()
                .getString(R.string.show_speaker, video.name);
            realVideo.content = video.title;
        } else {
            realVideo.videoName = video.title;

        }
        return  realVideo;
    }

    public static List<ShowListItem> fromFuYin(List<FuYinWorld.Video> fuYinVideos) {
        List<ShowListItem> items = new ArrayList<>();
        if (fuYinVideos == null || fuYinVideos.isEmpty()) {
            return items;
        }

        for (FuYinWorld.Video video : fuYinVideos) {
            if (video == null) {
                continue;
            }
            items.add(fromFuYinVideo(video));
        }
        return items;
    }


    public static List<ShowListItem> fromVipShowRoom(List<VipShowRoom.Video> list) {
        List<ShowListItem> showListItems = new ArrayList<>();
        // Unlike fromFuYin, an empty list is not checked for here, but the loop gives the same
        // empty result for it.
        if (list == null) {
            return showListItems;
        }

        for (VipShowRoom.Video video : list) {
            if (video == null) {
                continue;
            }
            showListItems.add(fromVipVideo(video));
        }

        return showListItems;
    }
}
