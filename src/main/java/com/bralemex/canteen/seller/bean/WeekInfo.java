/*
 * Holds one selectable day; OrderDishesActivity checks entries by matching date_day and sends
 * week_k and date as the goods-list filter.
 */
package com.bralemex.canteen.seller.bean;

import lombok.Data;

/**
 * 星期类
 */
@Data
public class WeekInfo {
    private String date;
    private String week_v;
    private String date_day;
    private int week_k;
    private boolean isChecked; // 是否选择
    private String id;
}
