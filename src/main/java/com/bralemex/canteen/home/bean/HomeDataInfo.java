package com.bralemex.canteen.home.bean;

import com.bralemex.canteen.login.bean.EnterpriseInfo;
import com.bralemex.canteen.main.bean.CanteensInfo;

import java.util.List;

import lombok.Data;

/**
 * @desc 首页初始化信息
 */
@Data
public class HomeDataInfo {

    // 企业信息
    private EnterpriseInfo enterprise;
    // 食堂信息
    private List<CanteensInfo> canteen;
}
