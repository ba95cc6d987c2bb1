/*
 * Formats Unix timestamps given in seconds as strings in several date and time patterns, and turns
 * timestamps into day, hour, minute and second durations. Every formatter multiplies the seconds
 * by 1000 for java.util.Date and formats in the device's default time zone. Inputs are decimal
 * strings parsed with Long.valueOf, which throws NumberFormatException on null or non-numeric
 * text; only getStrTime_ymd_hm guards against empty or "null" input. Each call builds its own
 * SimpleDateFormat.
 */
package com.briratec.yuzhaiban.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 *
 * @fileName DateUtil
 */
public class DateUtil {

    /**
     * 获取时间格式 yyyy-MM-dd HH:mm
     *
     * @param cc_time 时间戳，精确到秒
     * @return 时间戳为空时返回空字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String getStrTime_ymd_hm(String cc_time) {
        String re_StrTime = "";
        // The literal string "null" is treated like empty input and returns "" instead of
        // throwing.
        if (!TextUtils.isEmpty(cc_time) && !"null".equals(cc_time)) {
            // The pattern puts four spaces between the date part and the time part.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd    HH:mm");
            long lcc_time = Long.valueOf(cc_time);
            // Multiplying by 1000L keeps the conversion in long arithmetic; an input of "60"
            // formats the instant one minute after the epoch.
            re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        }
        return re_StrTime;
    }

    // 获取时间格式 yyyy-MM-dd HH:mm:ss
    @SuppressLint("SimpleDateFormat")
    public static String getStrTime_ymd_hms(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Unlike getStrTime_ymd_hm, this method throws NumberFormatException on null, empty or
        // "null" input.
        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }

    // 获取时间格式 yyyy.MM.dd
    @SuppressLint("SimpleDateFormat")
    public static String getStrTime_ymd(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }

    public static String getStrTime_y(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }

    public static String getStrTime_md(String cc_time) {
        // Shows only the zero-padded month and day; the year is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }

    public static String getStrTime_hm(String cc_time) {

        // Uses the 24-hour clock; for example, "3600" gives 01:00 when the default zone is UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }

    public static String getStrTime_hms(String cc_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }

    // 获取时间格式 MM-dd HH:mm:ss
    @SuppressLint("SimpleDateFormat")
    public static String getNewsDetailsDate(String cc_time) {

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss");

        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = sdf.format(new Date(lcc_time * 1000L));

        return re_StrTime;
    }

    // 获取当前时间戳（秒）
    @SuppressLint("SimpleDateFormat")
    public static String getTime() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date d = new Date(currentTime);
        long l = d.getTime();
        String str = String.valueOf(l);
        // Gets seconds by keeping the first 10 digits of the millisecond string, which equals
        // millis / 1000 only while that value has exactly 13 digits.
        String log = str.substring(0, 10);
        return log;
    }

    // 获取时间格式 yyyy.MM.dd 星期
    @SuppressLint("SimpleDateFormat")
    public static String getSection(String cc_time) {
        // EEEE writes the full weekday name in the default locale, after two spaces.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd  EEEE");
        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }
    // 获取时间格式 yyyy年MM月dd日
    public static String getStrTime_YMD(String cc_time) {
        // The year, month and day characters pass through as literals, because SimpleDateFormat
        // treats only ASCII letters as pattern letters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

        long lcc_time = Long.valueOf(cc_time);
        String re_StrTime = sdf.format(new Date(lcc_time * 1000L));

        return re_StrTime;
    }

    /**
     * 获取当前日期 yyyy-MM-dd
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTimeYMD() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(currentTime);
        return simpleDateFormat.format(d);
    }


    /**
     * 距给定时间戳的剩余时间，转化为3天4小时5分6秒的格式
     */
    public static String getIntervalUpdateTime(long intervalTime) {

        long currentTime = System.currentTimeMillis();
        // The argument is in seconds and currentTime is in milliseconds, so the argument is scaled
        // up before subtracting.
        long time = intervalTime * 1000 - currentTime;
        StringBuilder result = new StringBuilder();
        // Integer division truncates toward zero. A target already in the past makes interval
        // negative, so every branch below is skipped and the result is "".
        long interval = time / 1000;
        int detailDay;
        int detailHour;
        int detailMinute;
        int detailSecond;
        detailDay = detailHour = detailMinute = detailSecond = 0;
        // Takes off days, then hours, then minutes. For example, 90061 seconds gives 1 day with
        // 3661 left, then 1 hour with 61 left, then 1 minute and 1 second, so 1天1小时1分1秒.
        if (interval >= 86400) {
            detailDay = (int) (interval / 86400);
            interval -= detailDay * 86400L;
        }
        if (interval >= 3600) {
            detailHour = (int) (interval / 3600);
            interval -= detailHour * 3600;
        }
        if (interval >= 60) {
            detailMinute = (int) (interval / 60);
            interval -= detailMinute * 60;
        }
        if (interval > 0) {
            detailSecond = (int) interval;
        }

        result.setLength(0);
        // Zero units are left out, so 3605 seconds yields 1小时5秒, and anything under one second
        // yields an empty string.
        if (detailDay > 0) {
            result.append(detailDay);
            result.append("天");
        }

        if (detailHour > 0) {
            result.append(detailHour);
            result.append("小时");
        }

        if (detailMinute > 0) {
            result.append(detailMinute);
            result.append("分");
        }

        if (detailSecond > 0) {
            result.append(detailSecond);
            result.append("秒");
        }

        return result.toString();
    }

    // 距给定时间戳已过去的时间，转化为3天4小时5分6秒的格式
    public static String getIntervalUpdateTimes(long intervalTime) {

        long currentTime = System.currentTimeMillis();
        // Same breakdown as getIntervalUpdateTime, but it measures the time elapsed since the
        // timestamp, so a future timestamp gives a negative interval and an empty string.
        long time = currentTime - intervalTime * 1000;
        StringBuilder result = new StringBuilder();
        long interval = time / 1000;
        int detailDay;
        int detailHour;
        int detailMinute;
        int detailSecond;
        detailDay = detailHour = detailMinute = detailSecond = 0;
        if (interval >= 86400) {
            detailDay = (int) (interval / 86400);
            interval -= detailDay * 86400L;
        }
        if (interval >= 3600) {
            detailHour = (int) (interval / 3600);
            interval -= detailHour * 3600;
        }
        if (interval >= 60) {
            detailMinute = (int) (interval / 60);
            interval -= detailMinute * 60;
        }
        if (interval > 0) {
            detailSecond = (int) interval;
        }

        result.setLength(0);
        // For example, a timestamp 125 seconds in the past yields 2分5秒.
        if (detailDay > 0) {
            result.append(detailDay);
            result.append("天");
        }

        if (detailHour > 0) {
            result.append(detailHour);
            result.append("小时");
        }

        if (detailMinute > 0) {
            result.append(detailMinute);
            result.append("分");
        }

        if (detailSecond > 0) {
            result.append(detailSecond);
            result.append("秒");
        }

        return result.toString();
    }
}
