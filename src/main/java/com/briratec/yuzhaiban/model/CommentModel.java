/*
 * Serializable holder for one comment's fields; VideoCommentAdapter shows content and create_time
 * as given and uses up_name to decide whether the text starts with "@" and that name.
 */
package com.briratec.yuzhaiban.model;

import java.io.Serializable;

public class CommentModel implements Serializable {
    private int id;
    private String cid;
    private String user_id;
    private String up_uid;
    /**
     * When null or empty, VideoCommentAdapter shows the content alone.
     */
    private String up_name;
    private String content;
    /**
     * Kept as text and displayed unchanged, with no parsing or formatting.
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUp_uid() {
        return up_uid;
    }

    public void setUp_uid(String up_uid) {
        this.up_uid = up_uid;
    }

    public String getUp_name() {
        return up_name;
    }

    public void setUp_name(String up_name) {
        this.up_name = up_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
