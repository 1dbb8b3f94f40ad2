package com.bralemex.canteen.db;

import android.net.Uri;

import androidx.annotation.NonNull;

public class DataCenter {
    private static final String BASE = "content://" + DatabaseHelper.AUTHORITY + "/";

    private static final String SHOP_CAR_FOODS_INFO = BASE + DatabaseHelper.Tables.SHOP_CAR_FOODS_INFO;
    private static final String SHOP_CAR_MEAL_INFO = BASE + DatabaseHelper.Tables.SHOP_CAR_MEAL_INFO;

    public static Uri getUriByTableName(@NonNull String tableName) {
        switch (tableName) {
            case DatabaseHelper.Tables.SHOP_CAR_FOODS_INFO:
                return Uri.parse(SHOP_CAR_FOODS_INFO);
            case DatabaseHelper.Tables.SHOP_CAR_MEAL_INFO:
                return Uri.parse(SHOP_CAR_MEAL_INFO);
        }
        // Any other table name yields null; a null name would make the String switch throw
        // NullPointerException.
        return null;
    }
}
