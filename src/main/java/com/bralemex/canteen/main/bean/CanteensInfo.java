/*
 * Describes one canteen: address, name, phone, the time strings bfTime, lhTime and drTime with
 * breakfast, lunch and dinner flags, plus week and day.
 */
package com.bralemex.canteen.main.bean;

import lombok.Data;

@Data
public class CanteensInfo {
    private String address;
    private String bfTime;
    private String drTime;
    private String lhTime;
    private boolean breakfast;
    private boolean lunch;
    private boolean dinner;
    private String name;
    private String phone;
    private String week;
    private String id;
    private int day;
}
