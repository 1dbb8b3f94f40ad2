/*
 * Lombok keeps these snake_case names in the accessors it generates, for example
 * getOrder_invalid().
 */
package com.bralemex.canteen.main.bean;

import lombok.Data;

@Data
public class OrderConfigInfo {
    private String order_refund_refuse;
    private String order_confirmed_refund;
    private String order_invalid;
    private String order_close;
    private String order_delivery_limit;
}
