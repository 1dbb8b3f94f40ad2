/*
 * Carries one food entry between Android components as a Parcelable, with Lombok @Data supplying
 * the accessors. writeToParcel and the Parcel constructor must handle the twelve fields in the
 * same order and with matching types, or every later field is read wrongly. CREATOR is what the
 * platform uses to rebuild instances and arrays.
 */
package com.bralemex.canteen.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class FoodListInfoV implements Parcelable {

    private int amount;
    private String attr;

    private String attrIds;

    private String foodId;

    private String foodName;

    private String foodPic;
    private int foodPrice;
    private int sellPrice;

    private String school;

    private String store;
    private String name;
    private boolean surchargeEnSwitch;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeString(this.attr);
        dest.writeString(this.attrIds);
        dest.writeString(this.foodId);
        dest.writeString(this.foodName);
        dest.writeString(this.foodPic);
        dest.writeInt(this.foodPrice);
        dest.writeInt(this.sellPrice);
        dest.writeString(this.school);
        dest.writeString(this.store);
        dest.writeString(this.name);
        // A Parcel has no boolean write here, so the flag is stored as one byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.surchargeEnSwitch ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote.
     */
    protected FoodListInfoV(Parcel in) {
        this.amount = in.readInt();
        this.attr = in.readString();
        this.attrIds = in.readString();
        this.foodId = in.readString();
        this.foodName = in.readString();
        this.foodPic = in.readString();
        this.foodPrice = in.readInt();
        this.sellPrice = in.readInt();
        this.school = in.readString();
        this.store = in.readString();
        this.name = in.readString();
        // Any nonzero byte counts as true.
        this.surchargeEnSwitch = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FoodListInfoV> CREATOR = new Parcelable.Creator<FoodListInfoV>() {
        @Override
        public FoodListInfoV createFromParcel(Parcel source) {
            return new FoodListInfoV(source);
        }

        @Override
        public FoodListInfoV[] newArray(int size) {
            return new FoodListInfoV[size];
        }
    };
}
