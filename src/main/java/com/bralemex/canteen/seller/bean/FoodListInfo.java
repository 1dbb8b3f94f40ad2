/*
 * Holds one canteen menu item, including names, prices, pack fee, specifications, sales counts and
 * flags, as a Lombok @Data bean that Android can pass between components as a Parcelable. The
 * Parcel constructor reads the fields in the same fixed order that writeToParcel writes them, so
 * the two methods must always change together. CREATOR is the entry point the framework uses to
 * rebuild instances, and each boolean travels as a single byte of 1 or 0.
 */
package com.bralemex.canteen.seller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 *
 * 食堂菜单项目的子类数据格式
 */
@Data
public class FoodListInfo implements Parcelable {

    private String attr;
    private String attr2;
    private String classify;//美食类型->Id
    private String createdDate;
    private String description;//商品描述
    private float discount;//折扣
    private String id;
    private String modifiedDate;
    private String name;//美食名称
    private String picture;//图片ID
    private int price;//商品正常价格
    private String school;
    private boolean schoolTop;
    private int sellPrice;//商品促销价格
    private String seller;//店铺ID
    private String store;
    private boolean storeTop;
    private String unit;
    private int packFee;//包装费
    private String standards;//商品规格
    /**
     * Lombok drops the "is" prefix for a boolean field named like this, so the generated accessors
     * are isShowTabTitle() and setShowTabTitle().
     */
    private boolean isShowTabTitle;//是否显示二级分类标题
    private String subName;//二级分类标题
    private int count;//商品数量
    /**
     * The empty-string default survives only until the Parcel constructor runs, because it then
     * assigns whatever was written, which can be null.
     */
    private String dbStandards = "";//多规格
    private String dbStandardsDesc = "";//多规格描述
    private int dbStandardsPrice;//多规格商品价格
    private int activityPrice;
    private int currentNum;
    private int amount;
    private String specs;//规格列表
    private String goodsType;//商品类型
    private int monthSale;
    private String type;
    private int totalSale;//总量
    private String rule; //规则
    private String details; //详情
    private String endTime;
    private boolean supportRefund; //支持退款
    private boolean state;
    private boolean surchargeEnSwitch;//是否有打包费选项

    /**
     * The read order and types must mirror writeToParcel field for field: reading one int where a
     * String was written would shift every later field and corrupt the item.
     */
    public FoodListInfo(Parcel in) {
        attr = in.readString();
        attr2 = in.readString();
        classify = in.readString();
        createdDate = in.readString();
        description = in.readString();
        // The discount is a float on the wire, so it must be read with readFloat to keep the
        // stream aligned.
        discount = in.readFloat();
        id = in.readString();
        modifiedDate = in.readString();
        name = in.readString();
        picture = in.readString();
        price = in.readInt();
        school = in.readString();
        // Any nonzero byte decodes as true, matching the 1 or 0 that writeToParcel stores.
        schoolTop = in.readByte() != 0;
        sellPrice = in.readInt();
        seller = in.readString();
        store = in.readString();
        storeTop = in.readByte() != 0;
        unit = in.readString();
        packFee = in.readInt();
        standards = in.readString();
        isShowTabTitle = in.readByte() != 0;
        subName = in.readString();
        count = in.readInt();
        dbStandards = in.readString();
        dbStandardsDesc = in.readString();
        dbStandardsPrice = in.readInt();
        activityPrice = in.readInt();
        currentNum = in.readInt();
        amount = in.readInt();
        specs = in.readString();
        goodsType = in.readString();
        monthSale = in.readInt();
        type = in.readString();
        totalSale = in.readInt();
        rule = in.readString();
        details = in.readString();
        endTime = in.readString();
        supportRefund = in.readByte() != 0;
        state = in.readByte() != 0;
        surchargeEnSwitch = in.readByte() != 0;
    }

    /**
     * Writes all fields in the order the Parcel constructor reads them back, and the flags
     * argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attr);
        dest.writeString(attr2);
        dest.writeString(classify);
        dest.writeString(createdDate);
        dest.writeString(description);
        dest.writeFloat(discount);
        dest.writeString(id);
        dest.writeString(modifiedDate);
        dest.writeString(name);
        dest.writeString(picture);
        dest.writeInt(price);
        dest.writeString(school);
        dest.writeByte((byte) (schoolTop ? 1 : 0));
        dest.writeInt(sellPrice);
        dest.writeString(seller);
        dest.writeString(store);
        dest.writeByte((byte) (storeTop ? 1 : 0));
        dest.writeString(unit);
        dest.writeInt(packFee);
        dest.writeString(standards);
        dest.writeByte((byte) (isShowTabTitle ? 1 : 0));
        dest.writeString(subName);
        dest.writeInt(count);
        dest.writeString(dbStandards);
        dest.writeString(dbStandardsDesc);
        dest.writeInt(dbStandardsPrice);
        dest.writeInt(activityPrice);
        dest.writeInt(currentNum);
        dest.writeInt(amount);
        dest.writeString(specs);
        dest.writeString(goodsType);
        dest.writeInt(monthSale);
        dest.writeString(type);
        dest.writeInt(totalSale);
        dest.writeString(rule);
        dest.writeString(details);
        dest.writeString(endTime);
        dest.writeByte((byte) (supportRefund ? 1 : 0));
        dest.writeByte((byte) (state ? 1 : 0));
        dest.writeByte((byte) (surchargeEnSwitch ? 1 : 0));
    }

    /**
     * Returns 0 because the item writes only strings and primitives, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks this static field up by the exact name CREATOR to unparcel the class.
     */
    public static final Creator<FoodListInfo> CREATOR = new Creator<FoodListInfo>() {
        @Override
        public FoodListInfo createFromParcel(Parcel in) {
            return new FoodListInfo(in);
        }

        @Override
        public FoodListInfo[] newArray(int size) {
            // The returned array has the requested length and is filled with nulls, which the
            // framework then populates.
            return new FoodListInfo[size];
        }
    };


}
