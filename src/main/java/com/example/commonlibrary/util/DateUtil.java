package com.example.commonlibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DAY_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * True when mealDate's day is before now's day (both read as "yyyy-MM-dd..."); false when
     * either cannot be read.
     */
    public static boolean compareDate(String mealDate, String now) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.CHINA);
        try {
            return format.parse(mealDate).before(format.parse(now));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }
}
