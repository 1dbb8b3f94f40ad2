/*
 * Per-school flags, rates and amounts as plain fields with Lombok-generated methods.
 */
package com.bralemex.canteen.main.bean;

import lombok.Data;

@Data
public class SchoolErrandsConfig {
    private String id;
    private String school;
    /**
     * Lombok gives these booleans isFoods() and isErrands() getters, not getFoods().
     */
    private boolean foods;
    private boolean errands;
    private int errandsMoney;
    private float baseFeeRate;
    private float gratuityFeeRate;
    private String dispatchType;
    private String dispatchRule;
    private String middleUrl;
    private int addDeliveryFee;
    private int limitAmount;
    private int expressFee;
}
