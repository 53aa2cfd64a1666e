/*
 * Holds one news item as six text fields with setters; all but the id have getters. The creation
 * date is kept as the text the server sent, not parsed, so sorting or reformatting it is left to
 * the reader, and any field never set stays null.
 */
package com.elravo.models;

/**
 * One news item from ws/news/index; the date is held as the server's "yyyy-MM-dd hh:mm:ss" text.
 */
public class News extends AbstractModel {
    protected String newsID;
    protected String title;
    protected String content;
    protected String createDate;
    protected String picture;
    protected String author;

    public void setNewsID(String value) {
        this.newsID = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String value) {
        this.createDate = value;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String value) {
        this.picture = value;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

}
