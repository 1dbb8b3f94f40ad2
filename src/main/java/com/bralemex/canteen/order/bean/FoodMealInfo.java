/*
 * Holds a week, meal and choice date, all as strings.
 */
package com.bralemex.canteen.order.bean;

import lombok.Data;

@Data
public class FoodMealInfo {

    private String week;

    private String meal;

    private String choiceDate;

}
