/*
 * Plain bean for one tag entry: its id, name, attached file, data count and follow flag, plus a
 * selection flag that starts at 1, so every new instance begins selected. Each field is read and
 * written only through its getter and setter.
 */
package com.briratec.yuzhaiban.model;

/**
 * @fileName FirstLoginModel
 */
public class FirstLoginModel{

    private int tag_id;
    private String tag_name;
    private String attach_file;
    private int data_count;
    private int is_follow;
    // 默认全部选中
    private int isSeleted = 1;

    public int getTag_id() {
        return tag_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getAttach_file() {
        return attach_file;
    }

    public void setAttach_file(String attach_file) {
        this.attach_file = attach_file;
    }

    public int getData_count() {
        return data_count;
    }

    public void setData_count(int data_count) {
        this.data_count = data_count;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getIsSeleted() {
        return isSeleted;
    }

    /**
     * The setter does no check, so any int can be stored, not just 0 or 1.
     */
    public void setIsSeleted(int isSeleted) {
        this.isSeleted = isSeleted;
    }
}
