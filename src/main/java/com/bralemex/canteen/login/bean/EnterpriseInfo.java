package com.bralemex.canteen.login.bean;

import lombok.Data;

@Data
public class EnterpriseInfo {
    private String id;
    private String name;
    private String notice;
    /**
     * The enterprise's pay type codes.
     */
    private String payTypes;
}
