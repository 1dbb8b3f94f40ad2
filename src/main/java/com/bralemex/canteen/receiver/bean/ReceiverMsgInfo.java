/*
 * Lombok bean that Gson fills from a push notification's extra fields.
 */
package com.bralemex.canteen.receiver.bean;

import lombok.Data;

@Data
public class ReceiverMsgInfo {
    private String orderNo;
    private String pushMsg;
    private String pushTime;
    private String state;
    private String type;
}
