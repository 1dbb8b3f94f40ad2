/*
 * Lombok @Data adds accessors; for the boolean isChecked the getter is isChecked(), which
 * PayTypeAdapter reads.
 */
package com.bralemex.canteen.pay.bean;

import lombok.Data;

@Data
public class PayTypeInfo
{
	private String  name;
	private String  shortName;
	private boolean isChecked;
}
