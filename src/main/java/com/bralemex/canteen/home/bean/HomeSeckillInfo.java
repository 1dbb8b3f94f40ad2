package com.bralemex.canteen.home.bean;

import lombok.Data;

/**
 * @desc 秒杀信息
 */
@Data
public class HomeSeckillInfo {

    // 时间差
    private long diff;
    // 状态
    private String state;
}
