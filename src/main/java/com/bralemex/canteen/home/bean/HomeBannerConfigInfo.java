package com.bralemex.canteen.home.bean;

import com.bralemex.canteen.main.bean.BannerInfo;

import java.util.List;

import lombok.Data;

/**
 * @desc 首页配置信息
 */
@Data
public class HomeBannerConfigInfo {

    // banner信息
    private List<BannerInfo> banners;
    // 推荐商家信息
    private List<StoreListInfo> recommend;
}
