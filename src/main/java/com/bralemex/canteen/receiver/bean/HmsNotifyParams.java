/*
 * Lombok-generated accessors hold a user, a token and a user type.
 */
package com.bralemex.canteen.receiver.bean;

import lombok.Data;

@Data
public class HmsNotifyParams {
    private String user; //用户
    private String token; //标识
    private String userType;
}
