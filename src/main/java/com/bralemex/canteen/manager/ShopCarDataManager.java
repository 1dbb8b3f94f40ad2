/*
 * Reads and writes a local cart through the application's ContentResolver, over two tables looked
 * up by name through DataCenter. One table holds food rows matched by id, CHOICE_DATE and MEAL, or
 * by store. The other holds meal rows matched by week, meal and choice_date. Every public method
 * first fills the shared static resolver field from the application if it is still null, then
 * issues its resolver calls. Resolver failures are caught and printed, so callers get an empty
 * list or a zero count instead of an exception. The list insert runs on an io thread and returns
 * before writing, while the single-food and meal inserts run on the caller's thread.
 */
package com.bralemex.canteen.manager;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.bralemex.canteen.MyApplication;
import com.bralemex.canteen.db.DataCenter;
import com.bralemex.canteen.order.bean.FoodMealInfo;
import com.bralemex.canteen.seller.bean.FoodInfo;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShopCarDataManager {
    private static final String TAG = "ShopCarDataManager";
    /**
     * Shared by every method; set from the application on first use and reused afterwards.
     */
    private static ContentResolver mContentResolver;

    /**
     * Maps each FoodInfo to one ContentValues row and writes the whole array in a single
     * bulkInsert on an io thread, so the rows may not exist yet when this returns. These rows
     * carry no store, CHOICE_DATE, MEAL or WEEK values, which are the columns the lookups below
     * filter on. The Disposable from subscribe is dropped, hence the CheckResult suppression, so
     * the work cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    public static void insertFoodsToCar(final List<FoodInfo> foodList) {
        if (mContentResolver == null) {
            mContentResolver = MyApplication.getApplication().getContentResolver();
        }
        // subscribeOn(io) moves the mapping off the caller; observeOn(io) then delivers the array
        // to an io worker for the insert.
        Flowable.just(foodList)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<List<FoodInfo>, Flowable<ContentValues[]>>) foods -> {
                    // The array is sized to the list, so row i holds food i; for example, three
                    // foods give one bulkInsert of three rows, and an empty list gives an empty
                    // array.
                    final int count = foods.size();
                    ContentValues[] foodContentValues = new ContentValues[count];
                    for (int i = 0; i < count; i++) {
                        ContentValues foodValue = new ContentValues();
                        FoodInfo food = foods.get(i);
                        foodValue.put("classify", food.getClassify());
                        foodValue.put("created_date", food.getCreatedDate());
                        foodValue.put("description", food.getDescription());
                        foodValue.put("id", food.getId());
                        foodValue.put("modified_date", food.getModifiedDate());
                        foodValue.put("name", food.getName());
                        foodValue.put("picture", food.getPicture());
                        foodValue.put("price", food.getPrice());
                        foodValue.put("unit", food.getUnit());
                        foodValue.put("count", food.getCount());
                        foodContentValues[i] = foodValue;
                    }
                    return Flowable.just(foodContentValues);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(foodContentValues -> {
                    try {
                        // The inserted-row count from bulkInsert is ignored, and a failure is only
                        // printed, so the caller never learns of it.
                        mContentResolver.bulkInsert(DataCenter.getUriByTableName("shop_car_foods_info"), foodContentValues);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Writes one row that includes store, CHOICE_DATE, MEAL and WEEK, the keys used by
     * getFoodListForCar and the id-date-meal methods. Nothing here checks for an existing row with
     * the same id, date and meal before inserting.
     */
    @SuppressLint("CheckResult")
    public static void insertFoodsToCar(final FoodInfo foodInfo) {
        if (mContentResolver == null) {
            mContentResolver = MyApplication.getApplication().getContentResolver();
        }
        // Runs on the calling thread (its callers are already on io), so the row exists when this
        // returns; errors are only printed.
        Flowable.just(foodInfo)
                .flatMap((Function<FoodInfo, Flowable<ContentValues>>) food -> {
                    ContentValues foodValue = new ContentValues();
                    // The canteen goes into the store column; the queries read it back with
                    // setCanteen, so canteen and store are the same value.
                    foodValue.put("store", food.getCanteen());
                    foodValue.put("classify", food.getClassify());
                    foodValue.put("created_date", food.getCreatedDate());
                    foodValue.put("description", food.getDescription());
                    foodValue.put("id", food.getId());
                    foodValue.put("modified_date", food.getModifiedDate());
                    foodValue.put("name", food.getName());
                    foodValue.put("picture", food.getPicture());
                    foodValue.put("price", food.getPrice());
                    foodValue.put("unit", food.getUnit());
                    foodValue.put("count", food.getCount());
                    foodValue.put("CHOICE_DATE", food.getChoiceDate());
                    foodValue.put("MEAL", food.getMeal());
                    foodValue.put("WEEK", food.getWeek());
                    return Flowable.just(foodValue);
                })
                .subscribe(foodContentValues -> {
                    try {
                        mContentResolver.insert(DataCenter.getUriByTableName("shop_car_foods_info"), foodContentValues);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Returns every food row whose store equals the argument, rebuilt as FoodInfo objects in the
     * provider's default order. It returns an empty list when nothing matches, the cursor is null,
     * or the query throws.
     */
    public static List<FoodInfo> getFoodListForCar(String store) {
        if (mContentResolver == null) {
            mContentResolver = MyApplication.getApplication().getContentResolver();
        }
        Cursor cursor = null;
        List<FoodInfo> foodInfos = new ArrayList<>();
        try {
            // Of this projection, only the columns read in the loop below reach the result.
            cursor = mContentResolver.query(DataCenter.getUriByTableName("shop_car_foods_info")
                    , new String[]{
                            "id"
                            , "classify"
                            , "created_date"
                            , "description"
                            , "discount"
                            , "name"
                            , "picture"
                            , "price"
                            , "sell_price"
                            , "seller"
                            , "store"
                            , "unit"
                            , "packing_fee"
                            , "online"
                            , "surchargeEnSwitch"
                            , "standards"
                            , "db_standards"
                            , "db_standards_desc"
                            , "db_standards_price"
                            , "count"
                            , "CHOICE_DATE"
                            , "MEAL"
                            , "WEEK"},
                    "store=?"
                    , new String[]{store}
                    , null);
            // Both getCount and moveToFirst must succeed before the do-while starts, so the loop
            // body never runs on an empty cursor.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // Each FoodInfo is built from a freshly obtained Parcel, and its fields
                        // are then set one by one from the current row.
                        FoodInfo foodInfo = new FoodInfo(Parcel.obtain());
                        // getColumnIndex gives -1 for an absent column, and reading index -1
                        // throws. The catch below then returns only the rows built before that
                        // point.
                        foodInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                        foodInfo.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
                        foodInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                        foodInfo.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
                        // price and count are read with getInt, so they come back as whole
                        // numbers.
                        foodInfo.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
                        foodInfo.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                        foodInfo.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                        foodInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                        foodInfo.setClassify(cursor.getString(cursor.getColumnIndex("classify")));
                        foodInfo.setCanteen(cursor.getString(cursor.getColumnIndex("store")));
                        foodInfo.setMeal(cursor.getString(cursor.getColumnIndex("MEAL")));
                        foodInfo.setWeek(cursor.getString(cursor.getColumnIndex("WEEK")));
                        foodInfo.setChoiceDate(cursor.getString(cursor.getColumnIndex("CHOICE_DATE")));
                        foodInfos.add(foodInfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception in the loop.
            if (cursor != null)
                cursor.close();
        }
        return foodInfos;
    }

    /**
     * Same row-to-FoodInfo mapping as getFoodListForCar, but it keeps only rows whose id,
     * CHOICE_DATE and MEAL all equal the arguments. If several rows share that key, all of them
     * are returned.
     */
    public static List<FoodInfo> getFoodListForCarById(String id, String date, String meal) {
        if (mContentResolver == null) {
            mContentResolver = MyApplication.getApplication().getContentResolver();
        }
        Cursor cursor = null;
        List<FoodInfo> foodInfos = new ArrayList<>();
        try {
            cursor = mContentResolver.query(DataCenter.getUriByTableName("shop_car_foods_info")
                    , new String[]{
                            "id"
                            , "created_date"
                            , "description"
                            , "name"
                            , "discount"
                            , "picture"
                            , "price"
                            , "sell_price"
                            , "seller"
                            , "store"
                            , "unit"
                            , "classify"
                            , "packing_fee"
                            , "online"
                            , "surchargeEnSwitch"
                            , "standards"
                            , "db_standards"
                            , "db_standards_desc"
                            , "db_standards_price"
                            , "count"
                            , "CHOICE_DATE"
                            , "MEAL"
                            , "WEEK"},
                    "id=? AND CHOICE_DATE=? AND MEAL=?"
                    , new String[]{id, date, meal}
                    , null);
            // An empty result, such as no row for that id on that date and meal, leaves the list
            // empty rather than null.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        FoodInfo foodInfo = new FoodInfo(Parcel.obtain());
                        foodInfo.setId(cursor.getString(cursor.getColumnIndex("id")));
                        foodInfo.setCreatedDate(cursor.getString(cursor.getColumnIndex("created_date")));
                        foodInfo.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                        foodInfo.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
                        foodInfo.setPrice(cursor.getInt(cursor.getColumnIndex("price")));
                        foodInfo.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
                        foodInfo.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                        foodInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
                        foodInfo.setClassify(cursor.getString(cursor.getColumnIndex("classify")));
                        foodInfo.setCanteen(cursor.getString(cursor.getColumnIndex("store")));
                        foodInfo.setChoiceDate(cursor.getString(cursor.getColumnIndex("CHOICE_DATE")));
                        foodInfo.setMeal(cursor.getString(cursor.getColumnIndex("MEAL")));
                        foodInfo.setWeek(cursor.getString(cursor.getColumnIndex("WEEK")));
                        foodInfos.add(foodInfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return foodInfos;
    }

    /**
     * Deletes every row matching all three of id, CHOICE_DATE and MEAL, not just the first. It
     * returns the number of rows the provider reports as removed.
     */
    public static int deleteFoodFromCarById(String id, String date, String meal) {
        if (mContentResolver == null) {
            mContentResolver = MyApplication.getApplication().getContentResolver();
        }
        // Starts at 0, so if delete throws the caller is told that no row was deleted.
        int count = 0;
        try {
            count = mContentResolver.delete(DataCenter.getUriByTableName("shop_car_foods_info")
                    , "id=? AND CHOICE_DATE=? AND MEAL=?"
                    , new String[]{id, date, meal});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Overwrites only the count column of every row matching id, CHOICE_DATE and MEAL. For
     * example, count 3 sets each matching row's count to 3 and returns how many rows changed, or 0
     * if none matched. A count of 0 is stored as 0; the row is not deleted.
     */
    public static int updateFoodsCountById(String id, String date, String meal, int count) {
        if (mContentResolver == null) {
            mContentResolver = MyApplication.getApplication().getContentResolver();
        }
        // Starts at 0, so a thrown update reports that no row was updated.
        int rows = 0;
        try {
            ContentValues contentValues = new ContentValues();
            // Only count is put into the values, so the row's other columns keep their stored
            // values.
            contentValues.put("count", count);
            rows = mContentResolver.update(DataCenter.getUriByTableName("shop_car_foods_info")
                    , contentValues, "id=? AND CHOICE_DATE=? AND MEAL=?"
                    , new String[]{id, date, meal});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * Removes only the given store's rows. On an exception it returns 0, like the methods above.
     */
    public static int clearShopCar(String store) {
        if (mContentResolver == null) {
            mContentResolver = MyApplication.getApplication().getContentResolver();
        }
        int count = 0;
        try {
            count = mContentResolver.delete(DataCenter.getUriByTableName("shop_car_foods_info")
                    , "store=?"
                    , new String[]{store});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Deletes every row in the food table, then the meal table.
     */
    public static int clearShopCar() {
        if (mContentResolver == null) {
            mContentResolver = MyApplication.getApplication().getContentResolver();
        }
        int count = 0;
        try {
            count = mContentResolver.delete(DataCenter.getUriByTableName("shop_car_foods_info"),
                    null,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The meal table is cleared even if the food delete threw. Its outcome is not added to the
        // returned value, which counts food rows only.
        clearMealCar();
        return count;
    }

    /**
     * Deletes every row of the meal table. The number of deleted rows is discarded, and any
     * failure is only printed.
     */
    public static void clearMealCar() {
        if (mContentResolver == null) {
            mContentResolver = MyApplication.getApplication().getContentResolver();
        }
        try {
            mContentResolver.delete(DataCenter.getUriByTableName("shop_car_meal_info"),
                    null,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a meal row only when no row with the same week, meal and choice date already exists, so
     * repeated calls with the same key leave one row.
     */
    @SuppressLint("CheckResult")
    public static void insertFoodMeal(final FoodMealInfo info) {
        if (mContentResolver == null) {
            mContentResolver = MyApplication.getApplication().getContentResolver();
        }
        // The existence check and the insert both run on the calling thread, so a second call
        // sees the row the first one wrote.
        if (getFoodMealListByMeal(info.getWeek(), info.getMeal(), info.getChoiceDate()).size() == 0) {
            Flowable.just(info)
                    .flatMap((Function<FoodMealInfo, Flowable<ContentValues>>) mealInfo -> {
                        ContentValues mealValue = new ContentValues();
                        // The meal table uses the lowercase column names choice_date, meal and
                        // week; getFoodMealListByMeal and getFoodAllMealList read the same names.
                        mealValue.put("choice_date", mealInfo.getChoiceDate());
                        mealValue.put("meal", mealInfo.getMeal());
                        mealValue.put("week", mealInfo.getWeek());
                        return Flowable.just(mealValue);
                    })
                    .subscribe(mealContentValues -> {
                        try {
                            mContentResolver.insert(DataCenter.getUriByTableName("shop_car_meal_info"), mealContentValues);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Returns meal rows whose week, meal and choice_date all equal the arguments, or an empty list
     * when there are none or the query fails. insertFoodMeal uses the list's size to decide
     * whether to insert.
     */
    public static List<FoodMealInfo> getFoodMealListByMeal(String week, String meal, String choiceDate) {
        if (mContentResolver == null) {
            mContentResolver = MyApplication.getApplication().getContentResolver();
        }
        List<FoodMealInfo> mealInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The parameters arrive as week, meal, choiceDate, but the selection arguments are
            // passed as week, choiceDate, meal so that each value lines up with its placeholder.
            cursor = mContentResolver.query(DataCenter.getUriByTableName("shop_car_meal_info")
                    , new String[]{
                            "choice_date",
                            "meal",
                            "week"},
                    "week=? AND choice_date=? AND meal=?"
                    , new String[]{week, choiceDate, meal}
                    , null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // Each cursor row becomes a new FoodMealInfo holding only the three key
                        // columns.
                        FoodMealInfo mealInfo = new FoodMealInfo();
                        mealInfo.setChoiceDate(cursor.getString(cursor.getColumnIndex("choice_date")));
                        mealInfo.setMeal(cursor.getString(cursor.getColumnIndex("meal")));
                        mealInfo.setWeek(cursor.getString(cursor.getColumnIndex("week")));
                        mealInfos.add(mealInfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return mealInfos;
    }

    /**
     * Returns every meal row with no filter, in the provider's default order. It returns an empty
     * list when the table is empty or the query fails.
     */
    public static List<FoodMealInfo> getFoodAllMealList() {
        if (mContentResolver == null) {
            mContentResolver = MyApplication.getApplication().getContentResolver();
        }
        List<FoodMealInfo> mealInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Passing null for selection, arguments and sort order asks the provider for all rows
            // unsorted.
            cursor = mContentResolver.query(DataCenter.getUriByTableName("shop_car_meal_info")
                    , new String[]{
                            "choice_date",
                            "meal",
                            "week"},
                    null
                    , null
                    , null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        FoodMealInfo mealInfo = new FoodMealInfo();
                        mealInfo.setChoiceDate(cursor.getString(cursor.getColumnIndex("choice_date")));
                        mealInfo.setMeal(cursor.getString(cursor.getColumnIndex("meal")));
                        mealInfo.setWeek(cursor.getString(cursor.getColumnIndex("week")));
                        mealInfos.add(mealInfo);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so that an exception while reading still releases the cursor.
            if (cursor != null)
                cursor.close();
        }
        return mealInfos;
    }
}
