/*
 * Mutable delivery configuration record; Lombok @Data generates its accessors, equals, hashCode
 * and toString.
 */
package com.bralemex.canteen.main.bean;

import lombok.Data;

@Data
public class DeliveryConfigInfo {
    private float baseDistance;
    private int baseDuration;
    private int baseFee;
    private String code;
    private String createdDate;
    private String id;
    private int incrementDuration;
    private int incrementFee;
    private String modifiedDate;
    private String name;
    private String school;
    private String costType;
    private boolean state;
    /**
     * Lombok names this boolean's accessors isChecked() and setChecked(), not isIsChecked().
     */
    private boolean isChecked;
    private int singleTipFee;
    private float tipFeeRate;
    private int limitAmount;
}
