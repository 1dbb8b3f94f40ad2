/*
 * Holds one content string, with accessors and value methods generated by Lombok.
 */
package com.bralemex.canteen.main.bean;

import lombok.Data;

@Data
public class MessageNoticeInfo {
    private String content;
}
