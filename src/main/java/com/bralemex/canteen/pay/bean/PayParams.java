/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these four strings.
 */
package com.bralemex.canteen.pay.bean;

import lombok.Data;

@Data
public class PayParams
{
	private String appId;
	private String device;
	private String orderNo;
	private String pay_type;
}
