package io.wellazo.user.directory.service;

import com.alibaba.fastjson.JSONArray;

import io.wellazo.user.directory.model.LdapCfg;
import io.wellazo.user.directory.model.LdapCfgQuery;

import javax.naming.ldap.LdapContext;
import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * ladp 配置接口
 */
public interface LdapDirCfgService {
    /**
     * 创建-LDAP配置信息
     * @param ldapCfg
     * @return
     */
    public String create(@NotNull @Valid LdapCfg ldapCfg);


    /**
     * 根据id及类型更新数据
     * @param ldapCfg ldapCfg
     */
    void update(@NotNull @Valid LdapCfg ldapCfg);


    /**
     * 查询用户域是否已关联LDAP配置
     * @param relUserDirectoryCfg 查询条件
     * @return LDAP配置
     */
    LdapCfg findAccByRelDirectory(@NotNull LdapCfgQuery relUserDirectoryCfg);


    /**
     * 域登录
     * @param ldapCfg
     * @return dirContext
     */
    LdapContext adLogin(@NotNull @Valid LdapCfg ldapCfg);

    /**
     * 根据id查询ldap配置
     * @param id 配置id
     * @return
     */
    LdapCfg findById(@NotNull String id);

    /**
     * 根据配置查询对应域的组织结构
     * @param ldapCfg 配置
     */
    JSONArray queryLdapOrga(LdapCfg ldapCfg , LdapContext dirContext);

    /***
     * 根据配置查询对应域的用户
     * @param ldapCfg ldapCfg
     * @return 用户列表
     */
    JSONArray queryLdapUser(LdapCfg ldapCfg ,LdapContext dirContext);

    /**
     * 同步LDAP配置
     * @param dirId
     * @throws Exception
     */
    void AsyncLdap (String dirId) throws Exception;

    /**
     * 校验LDAP配置
     * @param ldapCfg ldapCfg
     */
    String vaildConfig(@NotNull @Valid LdapCfg ldapCfg);
}
