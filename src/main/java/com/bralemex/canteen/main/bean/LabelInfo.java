/*
 * Label record that Android can pass between components as a Parcel: writeToParcel writes id, logo
 * and name in that order, and the Parcel constructor must read them back in that same order.
 */
package com.bralemex.canteen.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

@Data
public class LabelInfo implements Parcelable {
    private String id;
    private String logo;
    private String name;

    public LabelInfo(Parcel in) {
        id = in.readString();
        logo = in.readString();
        name = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds instances or arrays from a
     * Parcel.
     */
    public static final Creator<LabelInfo> CREATOR = new Creator<LabelInfo>() {
        @Override
        public LabelInfo createFromParcel(Parcel in) {
            return new LabelInfo(in);
        }

        @Override
        public LabelInfo[] newArray(int size) {
            return new LabelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(logo);
        dest.writeString(name);
    }
}
