/*
 * Holds one post as five text fields, each with a getter and setter and no checks, so a value
 * stays null until it is set. Time and likes hold display text, such as an age phrase or a likes
 * sentence, rather than a timestamp or a count.
 */
package com.elravo.adapters;

import com.elravo.models.AbstractModel;

/**
 * One Facebook post as FacebookAdapter shows it: message, age text, likes text, picture and link.
 */
public class Post extends AbstractModel {
    protected String message;
    protected String time;
    protected String likes;
    protected String picture;
    protected String link;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String value) {
        this.time = value;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String value) {
        this.likes = value;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String value) {
        this.picture = value;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String value) {
        this.link = value;
    }

}
