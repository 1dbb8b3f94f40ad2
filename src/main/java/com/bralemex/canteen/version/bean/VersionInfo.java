package com.bralemex.canteen.version.bean;

import lombok.Data;

/**
 * The server's latest version (GET /enterprise/admin/version).
 */
@Data
public class VersionInfo {
    private String versionName;
    private int versionCode;
    private String apkUrl;
    private boolean force;
    private String content;
}
