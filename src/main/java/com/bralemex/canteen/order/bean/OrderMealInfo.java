/*
 * Lombok data bean that pairs a date, meal and week value with an amount and a list of menu food
 * entries.
 */
package com.bralemex.canteen.order.bean;

import java.util.List;

import lombok.Data;

@Data
public class OrderMealInfo {
    private int amount;
    private String date;
    private String meal;
    private String week;
    private List<MenuFoodInfo> goods;
}
