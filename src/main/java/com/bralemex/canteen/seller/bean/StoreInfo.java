/*
 * Holds a store's details and makes them Parcelable, so Android can pass a StoreInfo between
 * components. writeToParcel writes every field in a fixed sequence and the Parcel constructor
 * reads them back in that same sequence. CREATOR is the hook Android uses to rebuild the object
 * from a Parcel. Lombok's @Data supplies the getters and setters.
 */
package com.bralemex.canteen.seller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import lombok.Data;

@Data
public class StoreInfo implements Parcelable {

    private String address;
    private String canteen; //所在食堂名称
    private String createdDate;
    private String bgImage; //商家背景图片
    private String id;
    private String logo; //商家logo
    private String modifiedDate;
    private String name;
    private boolean working;
    private String phone; //联系方式
    private String school; //所在大学名称
    private int sellFeeMin; //最低消费金额
    private String seller;
    private int shippingFee; //配送费
    private String shippingTime; //送达时间
    private String businessHours1;
    private String businessHours2;
    private String businessHours3;
    private int monthSale;//月售
    private String telephone;//商家电话
    private float score;//评分
    private String distance;
    private int expectDeliveryTime;//预计送达时间
    private List<BusinessTimeInfo> businessHourList;//营业时间列表
    private boolean opening; //营业状态
    private int minFee;
    private int deliveryFee;
    private boolean canHaggle;//是否可以砍价
    private String location;

    /**
     * Parcel stores values without names, so the order here must match the constructor's reads
     * exactly; a new field needs a write here and a read there at the same position, or every
     * later read shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.canteen);
        dest.writeString(this.createdDate);
        dest.writeString(this.bgImage);
        dest.writeString(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.modifiedDate);
        dest.writeString(this.name);
        // Booleans are written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.working ? (byte) 1 : (byte) 0);
        dest.writeString(this.phone);
        dest.writeString(this.school);
        dest.writeInt(this.sellFeeMin);
        dest.writeString(this.seller);
        dest.writeInt(this.shippingFee);
        dest.writeString(this.shippingTime);
        dest.writeString(this.businessHours1);
        dest.writeString(this.businessHours2);
        dest.writeString(this.businessHours3);
        dest.writeInt(this.monthSale);
        dest.writeString(this.telephone);
        // Score is written as a float, so the constructor must read it with readFloat at this same
        // position.
        dest.writeFloat(this.score);
        dest.writeString(this.distance);
        dest.writeInt(this.expectDeliveryTime);
        // writeTypedList writes the size and then each BusinessTimeInfo through its own
        // writeToParcel; a null list is written as a marker that createTypedArrayList reads back
        // as null.
        dest.writeTypedList(this.businessHourList);
        dest.writeByte(this.opening ? (byte) 1 : (byte) 0);
        dest.writeInt(this.minFee);
        dest.writeInt(this.deliveryFee);
        dest.writeByte(this.canHaggle ? (byte) 1 : (byte) 0);
        dest.writeString(this.location);
    }

    /**
     * Rebuilds a store from a Parcel, reading fields in exactly the order writeToParcel wrote
     * them.
     */
    public StoreInfo(Parcel in) {
        this.address = in.readString();
        this.canteen = in.readString();
        this.createdDate = in.readString();
        this.bgImage = in.readString();
        this.id = in.readString();
        this.logo = in.readString();
        this.modifiedDate = in.readString();
        this.name = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for working.
        this.working = in.readByte() != 0;
        this.phone = in.readString();
        this.school = in.readString();
        this.sellFeeMin = in.readInt();
        this.seller = in.readString();
        this.shippingFee = in.readInt();
        this.shippingTime = in.readString();
        this.businessHours1 = in.readString();
        this.businessHours2 = in.readString();
        this.businessHours3 = in.readString();
        this.monthSale = in.readInt();
        this.telephone = in.readString();
        this.score = in.readFloat();
        this.distance = in.readString();
        this.expectDeliveryTime = in.readInt();
        // Each list element is rebuilt through BusinessTimeInfo.CREATOR.
        this.businessHourList = in.createTypedArrayList(BusinessTimeInfo.CREATOR);
        this.opening = in.readByte() != 0;
        this.minFee = in.readInt();
        this.deliveryFee = in.readInt();
        this.canHaggle = in.readByte() != 0;
        this.location = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name; createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<StoreInfo> CREATOR = new Parcelable.Creator<StoreInfo>() {
        @Override
        public StoreInfo createFromParcel(Parcel source) {
            return new StoreInfo(source);
        }

        @Override
        public StoreInfo[] newArray(int size) {
            return new StoreInfo[size];
        }
    };
}
