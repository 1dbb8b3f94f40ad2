/*
 * Holds one goods line of an order; Lombok @Data supplies accessors, equals, hashCode and
 * toString.
 */
package com.bralemex.canteen.order.bean;

import java.util.List;

import lombok.Data;

@Data
public class FoodsDetailInfo {

    private int amount;

    private String goodsAttr;

    private String goodsAttr2;

    private String goodsId;

    private String goodsName;

    private String goodsPic;

    private int goodsPrice;

    private String id;


    private String orderNo;
    private String seller;
    private String store;
    private int packingFee;

    /**
     * The only float among otherwise integer amount and price fields.
     */
    private float discount;

    private int sellPrice;
    private int price;

    /**
     * 商品规格信息
     */
    private List<String> standardsNameList;

}
