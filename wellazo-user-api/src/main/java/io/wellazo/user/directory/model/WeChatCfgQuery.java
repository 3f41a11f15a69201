/*
 * Carries the user directory id that WeChatCfgService.findWeChatCfg uses to find the WeChat
 * configuration linked to that directory.
 */
package io.wellazo.user.directory.model;

import io.wellazo.core.BaseModel;

/**
 *微信构建配置查询参数
 */
public class WeChatCfgQuery extends BaseModel {

    //用户域id
    private String relDirectory;

    public String getRelDirectory() {
        return relDirectory;
    }

    public void setRelDirectory(String relDirectory) {
        this.relDirectory = relDirectory;
    }

}
