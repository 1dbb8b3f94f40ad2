/*
 * Lombok data holder for an option with an id, label, integer price and check flag.
 */
package com.bralemex.canteen.seller.bean;

import lombok.Data;

@Data
public class StandardInfo {
    private String id;
    private String label;
    private int price;
    private boolean isCheck;
}
