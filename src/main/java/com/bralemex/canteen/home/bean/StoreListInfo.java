/*
 * Holds the details of one store, such as address, fees, rating, delivery and opening flags, plus
 * the goods it sells. Lombok's @Data generates its getters, setters, equals, hashCode and
 * toString.
 */
package com.bralemex.canteen.home.bean;

import com.bralemex.canteen.seller.bean.FoodListInfo;

import java.util.List;

import lombok.Data;

@Data
public class StoreListInfo {

    private String address;
    private String canteen;
    private String createdDate;
    private String headBgPic;
    private String id;
    private String logo;
    private String modifiedDate;
    private String name;
    private String phone;
    private String school;
    /**
     * The money fields sellFeeMin and shippingFee are floats, while minFee is an int.
     */
    private float sellFeeMin;
    private String seller;
    private float shippingFee;
    private float mark;
    private String shippingTime;
    private int minFee;
    private int monthSale;
    private int expectDeliveryTime;
    private boolean canHaggle;
    private int score;
    private boolean working;
    private boolean opening;
    private String type;
    private String distance;
    /**
     * Each store carries its own list of FoodListInfo goods.
     */
    private List<FoodListInfo> goodsList;


}
