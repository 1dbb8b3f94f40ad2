/*
 * Lombok @Data holder of seven strings; snake_case names yield getters such as getMch_id and
 * getPrepay_id.
 */
package com.bralemex.canteen.pay.bean;

import lombok.Data;

@Data
public class QQPayParamsInfo
{
	private String appid;
	private String mch_id;
	private String nonce_str;
	private String order_no;
	private String prepay_id;
	private String sign;
	private String trade_type;
}
