/*
 * Static date helpers built on SimpleDateFormat and Calendar with the default locale. Each call
 * creates its own formatter, so no formatter is shared between threads. Parse and format failures
 * are printed and replaced by a fallback value rather than thrown.
 */
package com.nornezo.ptyw.recorder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils {
    private DateUtils() {
    }

    /**
     * 当前时间
     */
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new
                Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前年
     */
    public static int currentYear() {
        return Calendar.getInstance(Locale.getDefault())
                .get(Calendar.YEAR);
    }

    /**
     * 获取指定时间的某天
     */
    public static int dayOfMonth(long timestamp) {
        // Pattern "d" gives the day of month without padding, for example "7" or "23", which
        // parses straight to an int; if parsing fails the result stays 0.
        SimpleDateFormat format = new SimpleDateFormat("d", Locale.getDefault());
        String date = format.format(new Date(timestamp));
        int day = 0;
        try {
            day = Integer.valueOf(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 判断两个时间是不是在一天
     */
    public static boolean isWithinOneDay(long v1, long v2) {
        // True when the two values differ by less than 86400 in either direction: 86399 apart
        // gives true, 86400 gives false.
        return Math.abs((v1 - v2)) < 24 * 60 * 60;
    }

    /**
     * 获取最近的几年
     */
    public static List<Integer> listRecentYears(int count, int deadline) {
        List<Integer> years = new ArrayList<>();
        int currentYear = currentYear();
        // Counts back from the current year and keeps only years not earlier than deadline; with
        // current year Y, count 3 and deadline Y-1 the result is [Y, Y-1].
        for (int i = 0; i < count; i++) {
            if (currentYear - i >= deadline) {
                years.add(currentYear - i);
            }
        }
        return years;
    }

    /**
     * 获取昨天
     */
    public static String formatYesterday(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // The default Calendar is lenient, so on the first of a month day 0 rolls back to the last
        // day of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
        return format.format(calendar.getTime());
    }

    /**
     * 格式化已存在的时间
     */
    public static String reformatDate(String date, String sourcePattern, String
            targetPattern) {
        SimpleDateFormat sourceFormat = new SimpleDateFormat(sourcePattern, Locale
                .getDefault());

        SimpleDateFormat targetFormat = new SimpleDateFormat(targetPattern, Locale
                .getDefault());
        try {
            Date d = sourceFormat.parse(date);
            date = targetFormat.format(d);
        } catch (
                ParseException e
                )

        {
            e.printStackTrace();
        }

        // When parsing fails, the input string is returned unchanged.
        return date;
    }

    /**
     * 格式化时间
     */
    public static String formatTime(String pattern, long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String date = "";
        try {
            date = format.format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
