/*
 * Lombok data holder for one refund request, carrying both store and payment-platform handling
 * outcomes.
 */
package com.bralemex.canteen.order.bean.params;

import lombok.Data;

@Data
public class RefundParams {
    private String describe;
    /**
     * Primitive booleans default to false when never set.
     */
    private boolean finish;
    private String[] imgUrlArr;
    private String orderNo;
    private boolean payPlatfromHandleResult;
    private String payPlatfromHandleTime;
    private String reason;
    private String refundPlatfrom;
    /**
     * Primitive, so it is 0 when unset.
     */
    private int refundFee;
    private String refundType;
    private String state;
    private String storeHandleReason;
    private boolean storeHandleResult;
    private String storeHandleTime;
}
