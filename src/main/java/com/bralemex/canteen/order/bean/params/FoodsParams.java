/*
 * Lombok data holder describing one ordered food line.
 */
package com.bralemex.canteen.order.bean.params;

import lombok.Data;

@Data
public class FoodsParams {
    /**
     * Primitive, so it defaults to 0 when unset.
     */
    private int amount;
    private String choiceDate;
    private String meal;
    private String id;
    private String week;
}
