/*
 * Response envelope with an error code, messages, a status and a result payload; Lombok @Data
 * generates its accessors, equals and hashCode.
 */
package com.bralemex.canteen.common;

import lombok.Data;

@Data
public class ResponseModel {
    /**
     * 错误代码
     */
    private String errorCode;
    /**
     * 错误描述
     */
    private String extMessage;
    /**
     * 错误信息
     */
    private String errorMessage;
    /**
     * 返回状态
     */
    private String status;
    /**
     * 服务内容
     */
    private Object result;
}
