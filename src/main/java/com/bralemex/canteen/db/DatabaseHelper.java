/*
 * Defines the local SQLite database that stores shopping-cart data, keeping one helper per process
 * and creating both cart tables on first open. The column and table constants are shared with the
 * content provider and the URI builder, so table names double as URI paths. Callers obtain the
 * helper through getInstance, and the platform calls onCreate only when the database file does not
 * yet exist.
 */
package com.bralemex.canteen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared helper instance, created lazily by getInstance and kept for the life of the process.
     */
    private static DatabaseHelper sDatabaseHelper = null;
    /**
     * Schema version passed to SQLiteOpenHelper; raising it makes the platform call onUpgrade on
     * databases that already exist.
     */
    private static final int VERSION_1 = 1;
    private static final String NAME = "canteen";
    /**
     * Authority part of every content URI built by DataCenter and registered in the provider's
     * UriMatcher.
     */
    public static final String AUTHORITY = "com.bralemex.canteen";

    /**
     * Synchronized so that two threads calling at the same time still construct only one helper
     * and share one database.
     */
    public synchronized static DatabaseHelper getInstance(Context context) {
        if (sDatabaseHelper == null) {
            sDatabaseHelper = new DatabaseHelper(context, NAME, null, VERSION_1);
        }
        return sDatabaseHelper;
    }

    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Runs once, when the database file is created: first the foods table, then the meal table; an
     * existing database is left as it is.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
        db.execSQL("CREATE TABLE " + Tables.SHOP_CAR_MEAL_INFO + "("
                + Column_SHOP_CAR_MEAL_INFO._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Column_SHOP_CAR_MEAL_INFO.WEEK + " TEXT ,"
                + Column_SHOP_CAR_MEAL_INFO.MEAL + " TEXT,"
                + Column_SHOP_CAR_MEAL_INFO.CHOICE_DATE + " TEXT);");
    }

    /**
     * Creates the cart foods table, with a local autoincrement _id kept separate from the id
     * column, price-like fields such as price, sell_price and packing_fee stored as INTEGER, and
     * discount stored as DOUBLE.
     */
    private void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.SHOP_CAR_FOODS_INFO + "("
                + Column_SHOP_CAR_FOODS_INFO._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Column_SHOP_CAR_FOODS_INFO.ATTR + " TEXT ,"
                + Column_SHOP_CAR_FOODS_INFO.ATTR2 + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.CLASSIFY + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.CREATE_DATE + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.DESCRIPTION + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.DISCOUNT + " DOUBLE,"
                + Column_SHOP_CAR_FOODS_INFO.MODIFIED_DATE + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.ID + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.NAME + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.PICTURE + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.PRICE + " INTEGER,"
                + Column_SHOP_CAR_FOODS_INFO.SCHOOL + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.SCHOOL_TOP + " INTEGER,"
                + Column_SHOP_CAR_FOODS_INFO.SELL_PRICE + " INTEGER,"
                + Column_SHOP_CAR_FOODS_INFO.SELLER + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.STORE + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.STORE_TOP + " INTEGER,"
                + Column_SHOP_CAR_FOODS_INFO.UNIT + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.PACKING_FEE + " INTEGER,"
                + Column_SHOP_CAR_FOODS_INFO.STANDARDS + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.ONLINE + " INTEGER,"
                + Column_SHOP_CAR_FOODS_INFO.DB_STANDARDS + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.WEEK + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.CHOICE_DATE + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.SUPPORT_SWITCH + " INTEGER,"
                + Column_SHOP_CAR_FOODS_INFO.MEAL + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.DB_STANDARDS_PRICE + " INTEGER,"
                + Column_SHOP_CAR_FOODS_INFO.DB_STANDARDS_DESC + " TEXT,"
                + Column_SHOP_CAR_FOODS_INFO.COUNT + " INTEGER);");
    }

    /**
     * @param db     待更新的数据库对象
     * @param oldVer 数据库的当前版本
     * @param newVer 数据库目标版本
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
    }

    /**
     * Column names of the meal table; _id is the autoincrement primary key.
     */
    public interface Column_SHOP_CAR_MEAL_INFO {
        String _ID = "_id";
        String WEEK = "week";
        String MEAL = "meal";
        String CHOICE_DATE = "choice_date";
    }

    /**
     * These values are the actual SQL column names, so renaming one changes the schema only for
     * new installs, because onCreate runs just once per database.
     */
    public interface Column_SHOP_CAR_FOODS_INFO {
        String _ID = "_id";
        String ATTR = "attr";
        String ATTR2 = "attr2";
        String CLASSIFY = "classify";
        String CREATE_DATE = "created_date";
        String DESCRIPTION = "description";
        String DISCOUNT = "discount";
        String MODIFIED_DATE = "modified_date";
        String ID = "id";
        String NAME = "name";
        String PICTURE = "picture";
        String PRICE = "price";
        String SCHOOL = "school";
        String SCHOOL_TOP = "school_top";
        String SELL_PRICE = "sell_price";
        String SELLER = "seller";
        String STORE = "store";
        String STORE_TOP = "store_top";
        String UNIT = "unit";
        String PACKING_FEE = "packing_fee";
        String STANDARDS = "standards";
        String ONLINE = "online";
        String DB_STANDARDS = "db_standards";
        /**
         * SQLite compares column names without regard to case, so these upper-case names work in
         * queries written in any case.
         */
        String WEEK = "WEEK";
        String CHOICE_DATE = "CHOICE_DATE";
        String SUPPORT_SWITCH = "surchargeEnSwitch";
        String MEAL = "MEAL";
        String DB_STANDARDS_PRICE = "db_standards_price";
        String DB_STANDARDS_DESC = "db_standards_desc";
        String COUNT = "count";
    }


    public interface Column_SHOPPER_SEARCH_HISTORY_INFO {
        String _ID = "_id";
        String STORE = "store";
        String USER = "user";
        String NAME = "name";
        String TIME = "time";
    }

    public interface Column_STORE__SEARCH_HISTORY_INFO {
        String _ID = "_id";
        String USER = "user";
        String NAME = "name";
        String TIME = "time";
    }

    /**
     * Table names, used both in CREATE TABLE and as the path segment of each content URI, so the
     * two always agree.
     */
    public interface Tables {
        String SHOP_CAR_FOODS_INFO = "shop_car_foods_info";
        String SHOP_CAR_MEAL_INFO = "shop_car_meal_info";

    }
}
