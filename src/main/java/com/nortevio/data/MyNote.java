package com.nortevio.data;

import java.io.Serializable;

/**
 * A note (question) the user sent to a teacher, with the teacher's answer.
 */
public class MyNote implements Serializable {
    public long id;
    public String content;
    public String userImage;
    public long updateTime;
    public Roomer teacher;
    public Answer answer;

    public String getContent() {
        return content;
    }

    public String getUserImage() {
        return userImage;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public Roomer getTeacher() {
        return teacher;
    }

    public Answer getAnswer() {
        return answer;
    }
}
