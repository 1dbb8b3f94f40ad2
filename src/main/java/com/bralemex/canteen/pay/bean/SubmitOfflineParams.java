package com.bralemex.canteen.pay.bean;

import lombok.Data;

/**
 * 提交线下支付基本信息
 */

@Data
public class SubmitOfflineParams
{
	/**
	 * payFee is a whole int, and no unit is fixed here.
	 */
	private int payFee;
	private String platform;
	private String store;
	private String type;
	private String user;
}
