package com.bralemex.canteen.login.bean;

import android.text.TextUtils;

import com.bralemex.canteen.api.ApiCache;

import lombok.Data;

/**
 * The signed-in user's token and profile, kept as JSON under "userAuthInfo".
 */
@Data
public class UserAuthInfo {
    private String access_token;
    private String jti;
    private String license;
    private String refresh_token;
    private String scope;
    private String token_type;
    private UserInfo userInfo;
    private String xLable;
    private String xUserId;
    private String xUserName;
    private String xUserPermission;
    private String xUserRole;

    /**
     * The saved auth info, or null when signed out.
     */
    public static UserAuthInfo getUserAuthInfo() {
        String json = ApiCache.getInstance().getString("userAuthInfo");
        return TextUtils.isEmpty(json) ? null : ApiCache.gson.fromJson(json, UserAuthInfo.class);
    }
}
