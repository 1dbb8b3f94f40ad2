/*
 * Holds three string fields; Lombok @Data adds getters, setters, equals, hashCode and toString.
 */
package com.bralemex.canteen.me.bean;

import lombok.Data;

@Data
public class AdviceParams {
    private String textContent;
    private String userType;
    private String user;
}
