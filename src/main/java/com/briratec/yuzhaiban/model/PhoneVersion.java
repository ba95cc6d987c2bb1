/*
 * Plain bean of three strings named phone_sys, sys_version and type. Their getters and setters
 * keep the same underscore names, and each field stays null until it is set.
 */
package com.briratec.yuzhaiban.model;

/**
 * @fileName PhoneVersion
 */
public class PhoneVersion {
    private String phone_sys;
    private String sys_version;
    private String type;

    public String getPhone_sys() {
        return phone_sys;
    }

    public void setPhone_sys(String phone_sys) {
        this.phone_sys = phone_sys;
    }

    public String getSys_version() {
        return sys_version;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
