/*
 * Describes one carousel banner: image, name, sort order, state flag, type and text colour, with
 * Lombok supplying accessors and equality.
 */
package com.bralemex.canteen.main.bean;

import lombok.Data;

@Data
public class BannerInfo {
    private String createdDate;//创建时间
    private String id;
    private String image;//图片地址
    private String name;//名称
    private String path;
    private String school;
    private int sort;//排序
    private boolean state;//状态
    private String tip;
    private String type;//类型
    private String color;//字体颜色
}
