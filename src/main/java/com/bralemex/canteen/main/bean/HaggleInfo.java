/*
 * Mutable holder of three strings, with Lombok-generated accessors and value methods.
 */
package com.bralemex.canteen.main.bean;

import lombok.Data;

@Data
public class HaggleInfo {
    private String haggleImg;
    private String type;
    private String id;
}
