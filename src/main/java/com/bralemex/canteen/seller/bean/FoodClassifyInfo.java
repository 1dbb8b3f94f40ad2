/*
 * Groups a list of FoodInfo items under one classify string, with Lombok-generated accessors.
 */
package com.bralemex.canteen.seller.bean;

import java.util.List;

import lombok.Data;

@Data
public class FoodClassifyInfo {
    private String classify;
    private List<FoodInfo> goods;
}
