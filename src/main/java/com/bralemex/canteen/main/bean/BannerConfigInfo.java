/*
 * Holds one configuration payload made of banners, delivery settings, payment types, labels,
 * notices and errands config, plus a direct-sale flag, with Lombok accessors.
 */
package com.bralemex.canteen.main.bean;

import java.util.ArrayList;
import java.util.List;

@lombok.Data
public class BannerConfigInfo {
    private List<BannerInfo> banners;//轮播图
    private List<DeliveryConfigInfo> delivery_config;
    private ArrayList<String> payTypes;//用户可选择的支付方式
    private List<LabelInfo> labels;//标签信息
    private List<MessageNoticeInfo> messageNotice;
    private SchoolErrandsConfig school_config;
    private boolean directSale;//是否为直售
}
