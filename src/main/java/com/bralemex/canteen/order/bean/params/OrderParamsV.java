/*
 * Lombok data holder for an order request, with items nested as FoodsParams.
 */
package com.bralemex.canteen.order.bean.params;

import java.util.List;

import lombok.Data;

@Data
public class OrderParamsV {
    private String canteen;
    private String enterprise;
    /**
     * Unset fees read as 0.
     */
    private int payFee;
    private int totalFee;
    private String payType;
    private String platform;
    private String remark;
    private String user;
    private List<FoodsParams> goods;
}
