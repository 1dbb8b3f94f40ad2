/*
 * Holds a business-time record of seven strings and lets Android pass it between components as a
 * Parcelable. The protected Parcel constructor, reached through CREATOR, reads the fields in
 * exactly the order writeToParcel writes them. Lombok's @Data supplies accessors, equals, hashCode
 * and toString.
 */
package com.bralemex.canteen.seller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * 营业时间信息
 */
@Data
public class BusinessTimeInfo implements Parcelable {

    private String businessHours1;
    private String businessHours2;
    private String businessHours3;
    private String daysK;
    private String daysV;
    private String id;
    private String store;

    /**
     * Reads must match writeToParcel field for field, because a Parcel stores no field names;
     * reordering either side shifts every later value into the wrong field.
     */
    protected BusinessTimeInfo(Parcel in) {
        businessHours1 = in.readString();
        businessHours2 = in.readString();
        businessHours3 = in.readString();
        daysK = in.readString();
        daysV = in.readString();
        id = in.readString();
        store = in.readString();
    }

    public static final Creator<BusinessTimeInfo> CREATOR = new Creator<BusinessTimeInfo>() {
        @Override
        public BusinessTimeInfo createFromParcel(Parcel in) {
            return new BusinessTimeInfo(in);
        }

        @Override
        public BusinessTimeInfo[] newArray(int size) {
            return new BusinessTimeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, since only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessHours1);
        dest.writeString(businessHours2);
        dest.writeString(businessHours3);
        dest.writeString(daysK);
        dest.writeString(daysV);
        dest.writeString(id);
        dest.writeString(store);
    }
}
