/*
 * Minimal video entry for the grid in VideoDetailsGvAdapter, which shows the title and loads
 * cover_image as a URL; video_id is kept with the item but not displayed there.
 */
package com.briratec.yuzhaiban.model;

public class VideoModel {
    private int video_id;
    private String title;
    private String cover_image;

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }
}
