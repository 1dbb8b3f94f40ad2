/*
 * Holds one named group of StandardInfo values together with an id and an integer multiple.
 */
package com.bralemex.canteen.seller.bean;

import java.util.List;

import lombok.Data;

@Data
public class SubStandardInfo {
    private String id;
    private int multiple;
    private String name;
    private List<StandardInfo> value;
}
