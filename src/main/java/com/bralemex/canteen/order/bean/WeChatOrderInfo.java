/*
 * Holds the server's pay answer as eleven string fields and makes it Parcelable so it can travel
 * between Android components. The no-argument constructor builds an empty instance for the
 * setters. The Parcel constructor, CREATOR and writeToParcel handle the parcel round trip.
 */
package com.bralemex.canteen.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The server's pay answer: orderInfo is the Alipay order string, appId to sign are the WeChat PayReq
 * fields, requestData is the BOC request data.
 */
@Data
@NoArgsConstructor
public class WeChatOrderInfo implements Parcelable {
    private String orderNo;
    private String payType;
    private String orderInfo;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String requestData;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added to one must
     * be added to the other at the same position, or every later field shifts.
     */
    public WeChatOrderInfo(Parcel in) {
        orderNo = in.readString();
        payType = in.readString();
        orderInfo = in.readString();
        appId = in.readString();
        partnerId = in.readString();
        prepayId = in.readString();
        packageValue = in.readString();
        nonceStr = in.readString();
        timeStamp = in.readString();
        sign = in.readString();
        requestData = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * parcel.
     */
    public static final Creator<WeChatOrderInfo> CREATOR = new Creator<WeChatOrderInfo>() {
        @Override
        public WeChatOrderInfo createFromParcel(Parcel in) {
            return new WeChatOrderInfo(in);
        }

        @Override
        public WeChatOrderInfo[] newArray(int size) {
            return new WeChatOrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(payType);
        dest.writeString(orderInfo);
        dest.writeString(appId);
        dest.writeString(partnerId);
        dest.writeString(prepayId);
        dest.writeString(packageValue);
        dest.writeString(nonceStr);
        dest.writeString(timeStamp);
        dest.writeString(sign);
        dest.writeString(requestData);
    }
}
