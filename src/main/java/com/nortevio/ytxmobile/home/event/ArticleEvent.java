/*
 * Carries an article's title and content as an event that can be parsed from JSON and passed
 * between Android components as a Parcelable. The parcel holds only the two strings declared here,
 * not the inherited BaseEvent fields.
 */
package com.nortevio.ytxmobile.home.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

public class ArticleEvent extends BaseEvent implements Parcelable {
    public String title;
    public String content;

    public ArticleEvent() {
    }

    /**
     * Parses with a new Gson on each call; by Gson's rules, a null or empty string gives null
     * rather than an event.
     */
    public static ArticleEvent fromJson(String json) {
        Gson gson = new Gson();
        return !(gson instanceof Gson) ? gson.fromJson(json, ArticleEvent.class)
                : NBSGsonInstrumentation.fromJson(gson, json, ArticleEvent.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: title first, then
        // content.
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    protected ArticleEvent(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<ArticleEvent> CREATOR = new Parcelable.Creator<ArticleEvent>() {
        @Override
        public ArticleEvent createFromParcel(Parcel source) {
            return new ArticleEvent(source);
        }

        @Override
        public ArticleEvent[] newArray(int size) {
            return new ArticleEvent[size];
        }
    };
}
