/*
 * Carries one food item's data and lets Android move it between components as a Parcelable. The
 * Parcel constructor, used by CREATOR, must read strings, ints and flags in the same order and
 * with the same types as writeToParcel writes them. Besides the item data it holds a count and two
 * display flags, and these travel through the parcel too.
 */
package com.bralemex.canteen.seller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 食品信息
 */
@Data
public class FoodInfo implements Parcelable {

    private String canteen;
    private String choiceDate;
    private String classify;
    private String createdDate;
    private String description;
    private String enterprise;
    private String id;
    private String meal;// 早餐、午餐、晚餐
    private String modifiedDate;
    private String name;
    private String picture;
    private int price;
    private int sort;// 排序
    private String unit;// 单位
    private String week;
    private boolean isShowClassify;// 是否显示分类
    private int count;// 数量
    private boolean isShowMealType;// 是否显示吃饭类型，是否显示早餐，午餐，晚餐

    public FoodInfo(Parcel in) {
        canteen = in.readString();
        choiceDate = in.readString();
        classify = in.readString();
        createdDate = in.readString();
        description = in.readString();
        enterprise = in.readString();
        id = in.readString();
        meal = in.readString();
        modifiedDate = in.readString();
        name = in.readString();
        picture = in.readString();
        // Price and sort are ints, so they are read with readInt; reading them as strings would
        // shift every later field.
        price = in.readInt();
        sort = in.readInt();
        unit = in.readString();
        week = in.readString();
        // A boolean travels as one byte, and any nonzero byte reads back as true, matching the 1
        // or 0 written in writeToParcel.
        isShowClassify = in.readByte() != 0;
        count = in.readInt();
        isShowMealType = in.readByte() != 0;
    }

    public static final Creator<FoodInfo> CREATOR = new Creator<FoodInfo>() {
        @Override
        public FoodInfo createFromParcel(Parcel in) {
            return new FoodInfo(in);
        }

        @Override
        public FoodInfo[] newArray(int size) {
            return new FoodInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(canteen);
        dest.writeString(choiceDate);
        dest.writeString(classify);
        dest.writeString(createdDate);
        dest.writeString(description);
        dest.writeString(enterprise);
        dest.writeString(id);
        dest.writeString(meal);
        dest.writeString(modifiedDate);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeInt(price);
        dest.writeInt(sort);
        dest.writeString(unit);
        dest.writeString(week);
        // Booleans are written as a byte, 1 for true and 0 for false, because the constructor
        // reads them back with readByte.
        dest.writeByte((byte) (isShowClassify ? 1 : 0));
        dest.writeInt(count);
        dest.writeByte((byte) (isShowMealType ? 1 : 0));
    }
}
