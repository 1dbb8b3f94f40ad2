/*
 * Mutable Lombok data bean that holds one order's fields; @Data generates getters, setters,
 * equals, hashCode and toString from every field below.
 */
package com.bralemex.canteen.order.bean;

import lombok.Data;

@Data
public class OrderDetailInfo {
    private String appId;
    private String createdDate;
    private String createdTime;
    private String endTime;
    private String payTime;
    private String startTime;
    /**
     * These int fields default to 0 when unset, so a missing value cannot be told apart from zero.
     */
    private int days;
    private String enterprise;
    private String goods;
    private String goodsExplain;
    private String id;
    private String name;
    private String orderNo;
    private String payType;
    private String phone;
    private String state;
    private String user;
    private int goodsAmount;
    private int payFee;
    private int totalFee;
    private int expireTime;
}
