/*
 * Holds a goods item's amount, id, name, integer price and picture, with accessors from Lombok
 * @Data.
 */
package com.bralemex.canteen.order.bean;

import lombok.Data;

@Data
public class MenuFoodInfo {

    /**
     * 商品数量
     */
    private int amount;

    /**
     * 商品ID
     */
    private String id;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 商品价格
     */
    private int price;

    /**
     * 商品图片地址
     */
    private String picture;

}
