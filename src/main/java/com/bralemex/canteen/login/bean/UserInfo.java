/*
 * Plain Lombok data object for a user's profile; @Data generates getters, setters, equals,
 * hashCode and toString.
 */
package com.bralemex.canteen.login.bean;

import lombok.Data;

/**
 * @description 用户信息
 */
@Data
public class UserInfo {
    private String id;
    private String username;
    private String phone;
    private String nickname;
    private String avatar;
    private String schoolName;
    private String school;
    private String city;
    private String openId;
    private String province;
    /**
     * Primitive int, so it reads as 0 when never set, never null.
     */
    private int gender;
    private int schoolModify;
}
