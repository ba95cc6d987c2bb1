/*
 * Plain holder for one video's details: title, source, counts, collected flag, type, introduction,
 * content URL, cover image and status. Each field has a matching getter and setter, the pattern
 * fastjson uses to fill a bean from JSON keys of the same names. It is not Serializable, unlike
 * the other models, so it cannot be put into an Intent as a Serializable extra.
 */
package com.briratec.yuzhaiban.model;

public class VideoDetail {
    private int video_id;
    private String title;
    private String from;
    private int view_count;
    private int collect_nums;
    private int is_collect;
    private String video_type;
    private String introduce;
    private String content_url;
    private String cover_image;
    private String status;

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

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public int getCollect_nums() {
        return collect_nums;
    }

    public void setCollect_nums(int collect_nums) {
        this.collect_nums = collect_nums;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
