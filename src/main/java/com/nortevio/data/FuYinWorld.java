/*
 * Gson model of a recorded-video page: a permission flag, a default image URL and
 * teacher-with-videos groups read from recordVideosWithTeacherList. Only the first group is
 * exposed: getTeacher returns its teacher and getVideos its video list.
 */
package com.nortevio.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FuYinWorld {
    @SerializedName("recordVideosWithTeacherList")
    private List<VideosWithTeacher> videosWithTeachers;
    public boolean permission;
    public String defaultImageUrl;

    /**
     * Returns null for a missing or empty list, so the getters give a null teacher or an empty
     * video list instead of throwing.
     */
    private VideosWithTeacher firstVideosWithTeacher() {
        if (videosWithTeachers == null || videosWithTeachers.isEmpty()) return null;
        return videosWithTeachers.get(0);
    }

    public Teacher getTeacher() {
        return firstVideosWithTeacher() == null ? null : firstVideosWithTeacher().teacher;
    }

    public List<Video> getVideos() {
        // With no group the empty list is immutable; otherwise the group's own list is returned
        // directly, so changes to it alter this object.
        return firstVideosWithTeacher() == null ? Collections.<Video>emptyList() : firstVideosWithTeacher().videos;
    }

    public static class VideosWithTeacher {
        public Teacher teacher;
        public List<Video> videos = new ArrayList<>();
    }

    public static class Teacher {
        @SerializedName("teacherHeadPortraitUrl")
        public String iconUrl;
        public String teacherName;
        public String teacherTitle;
        public String teacherInfo;
    }

    public static class Video {
        public String videoName;
        public String videoStreamUrl;
        public long playTime;
        public boolean liveStream = false;
    }

}
