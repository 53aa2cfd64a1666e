/*
 * Holds one gallery item as five text fields filled through setters. Only picture can be read
 * back, since it alone has a getter; the id, title, content and date are stored but have no
 * accessor here.
 */
package com.elravo.models;

/**
 * One gallery item from ws/gallery/index; the screens show only its picture.
 */
public class Gallery extends AbstractModel {
    protected String galleryID;
    protected String title;
    protected String content;
    protected String createDate;
    protected String picture;

    public void setGalleryID(String value) {
        this.galleryID = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setContent(String value) {
        this.content = value;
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

}
