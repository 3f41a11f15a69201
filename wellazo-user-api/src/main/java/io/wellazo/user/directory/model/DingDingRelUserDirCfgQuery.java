/*
 * Carries the user directory id used to find the DingDing configuration linked to that directory,
 * as the argument of DingDingDirCfgService.findOne.
 */
package io.wellazo.user.directory.model;

import io.wellazo.core.BaseModel;

/**
 * 钉钉构建配置查询参数
 */
public class DingDingRelUserDirCfgQuery extends BaseModel {
    /** 用户域id */
    private String relDirectory;

    public String getRelDirectory() {
        return relDirectory;
    }

    public void setRelDirectory(String relDirectory) {
        this.relDirectory = relDirectory;
    }
}
