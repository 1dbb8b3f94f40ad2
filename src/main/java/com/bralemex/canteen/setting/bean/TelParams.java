/*
 * Lombok @Data holder pairing a code string with a phone string, with generated accessors, equals,
 * hashCode and toString.
 */
package com.bralemex.canteen.setting.bean;

import lombok.Data;

@Data
public class TelParams {
    private String code;
    private String phone;
}
