/*
 * Holds a school's ordering settings: whether direct purchase is on, delivery options, errand
 * settings, accepted payment types and order settings. Lombok's @Data supplies the accessors.
 */
package com.bralemex.canteen.home.bean;

import com.bralemex.canteen.main.bean.DeliveryConfigInfo;
import com.bralemex.canteen.main.bean.OrderConfigInfo;
import com.bralemex.canteen.main.bean.SchoolErrandsConfig;

import java.util.List;

import lombok.Data;

@Data
public class SchoolConfigInfo {

    // 直接购买状态
    private boolean direct_state;
    // 配送配置信息
    private List<DeliveryConfigInfo> delivery_config;
    // 跑腿配置
    private SchoolErrandsConfig config;
    // 支持支付方式
    private List<String> pay_types;
    // 下单配置
    private OrderConfigInfo order_config;
}
