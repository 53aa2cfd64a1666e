/*
 * Holds one tweet: its text and link are fixed by the constructor and have no setters, while
 * screen name, time and id are set later and start null. No address is formed here; the fields are
 * read by whatever code builds one.
 */
package com.elravo.adapters;

import com.elravo.models.AbstractModel;

/**
 * One tweet as TwitterAdapter shows it; its address is built from the screen name and id.
 */
public class Tweet extends AbstractModel {
    protected String tweet;
    protected String link;
    protected String screenName;
    protected String time;
    protected String id;

    public Tweet(String tweet, String link) {
        this.tweet = tweet;
        this.link = link;
    }

    public String getTweet() {
        return tweet;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String value) {
        this.screenName = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String value) {
        this.time = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
