/*
 * Lombok data holder tying a food entry to a school, store, flag, sort order and food details.
 */
package com.bralemex.canteen.seller.bean;

import lombok.Data;

@Data
public class RecommendFoodInfo {
    private String id;
    private String school;
    private String store;
    private String foodId;
    private boolean state;
    private int sort;
    private FoodListInfo food;
}
