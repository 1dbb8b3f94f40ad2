/*
 * Registration request fields as a plain Lombok data object; @Data generates getters, setters,
 * equals, hashCode and toString, and no field is validated here.
 */
package com.bralemex.canteen.login.bean;

import lombok.Data;

/**
 * @description 注册时需要的用户信息
 */
@Data
public class UserRegisterInfo {
    private String nickname;
    private String avatar;
    private String city;
    private String code;
    private String device;
    private String encryptData;
    private String ivData;
    /**
     * Primitive int, so a request without gender yields 0 rather than null, unlike the String
     * fields.
     */
    private int gender;
    private String phone;// 电话
    private String province;
    private String school;
    private String sessionKey;
    private String slat;
    private String thirdType;
    private String schoolName;
}
