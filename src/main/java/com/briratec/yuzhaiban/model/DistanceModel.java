/*
 * Serializable pair of distance and location time; AroundAdapter prints the distance with two
 * decimals and passes the time to DateUtil.
 */
package com.briratec.yuzhaiban.model;

import java.io.Serializable;

public class DistanceModel implements Serializable {
    /** 距搜索者的距离（公里） */
    private double distance;
    /** 定位时间戳（秒） */
    private long time;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
