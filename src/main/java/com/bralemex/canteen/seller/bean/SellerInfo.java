/*
 * Pairs one store record with its list of food classify entries, with Lombok accessors.
 */
package com.bralemex.canteen.seller.bean;

import java.util.List;

import lombok.Data;

@Data
public class SellerInfo {
    private StoreInfo shop;
    private List<FoodClassifyInfo> goods;
}
