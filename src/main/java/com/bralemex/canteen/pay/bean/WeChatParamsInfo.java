/*
 * Lombok @Data bean of four strings, read through getters such as getApp_id and getApp_secret.
 */
package com.bralemex.canteen.pay.bean;

import lombok.Data;

/**
 * MCH:商户号
 */

@Data
public class WeChatParamsInfo
{
	private String mch_id;
	private String app_id;
	private String app_secret;
	private String key;
}
