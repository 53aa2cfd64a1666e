/*
 * Holds one video as six text fields, each with a getter and setter. It is passed between screens
 * as a Serializable intent extra, so everything set here travels with it to the player screen.
 */
package com.elravo.models;

/**
 * One video of the YouTube feed. The duration is a count of whole seconds held as text.
 */
public class Video extends AbstractModel {
    protected String id;
    protected String title;
    protected String description;
    /**
     * Whole seconds as text: a value of 125 is 2 minutes 5 seconds, the 2:05 form the feed test
     * expects to see.
     */
    protected String duration;
    protected String picture;
    protected String link;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String value) {
        this.duration = value;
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
