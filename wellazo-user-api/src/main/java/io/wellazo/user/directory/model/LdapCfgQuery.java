/*
 * Carries the user directory id that LdapDirCfgService.findAccByRelDirectory uses to check whether
 * that directory already has an LDAP configuration.
 */
package io.wellazo.user.directory.model;

import io.wellazo.core.BaseModel;

/**
 * ladp配置查询参数
 */
public class LdapCfgQuery extends BaseModel {

    //用户域id
    private String relDirectory;

    public String getRelDirectory() {
        return relDirectory;
    }

    public void setRelDirectory(String relDirectory) {
        this.relDirectory = relDirectory;
    }
}
