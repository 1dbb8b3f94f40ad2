package com.bralemex.canteen.home.bean;

import lombok.Data;

@Data
public class ActivityInfo {

    // 图片URL
    private String image;
    // 状态
    private String state;
    // 时间
    private long time;
    // 类型
    private String type;
    // 名称
    private String name;
}
