/*
 * One meal of the day, with a name, id and checked flag.
 */
package com.bralemex.canteen.seller.bean;

import lombok.Data;

/**
 * 一天的某一餐
 */
@Data
public class MealType {

    private String name;
    private String id;
    private boolean isChecked;
}
