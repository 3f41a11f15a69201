package io.wellazo.user.directory.service;

import io.wellazo.user.directory.model.WeChatCfg;
import io.wellazo.user.directory.model.WeChatCfgQuery;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * 微信
 */
public interface WeChatCfgService {

    /**
     * Returns the id of the created configuration.
     */
    String createWeChatCfg(@NotNull @Valid WeChatCfg weChatCfg);

    void updateWeChatCfg(@NotNull @Valid WeChatCfg weChatCfg);

    WeChatCfg findWeChatCfgById (@NotNull String id);

    WeChatCfg findWeChatCfg(@NotNull WeChatCfgQuery weChatCfgQuery);

    /**
     * Takes the user directory id, not a configuration id.
     */
    void syncWeChat (String dirId);

    /**
     * Uses the corp id and secret directly rather than a stored configuration, so it can run
     * before any configuration is saved.
     */
    String getWeChatAccess(String corpId , String secret);


    /**
     * 企业微信回调入口
     * @param signature
     * @param timestamp
     * @param nonce
     * @param data
     * @return
     */
    String wechatCallback(String signature, String timestamp, String nonce, String data);

    /**
     * 回调地址验证
     * @param signature
     * @param timestamp
     * @param nonce
     * @param echostr
     * @return
     */
    String getVerify(String signature, String timestamp, String nonce, String echostr);


    /**
     * 获取xml中指定标签的内容
     * @param fullXml
     * @param tagName
     * @return
     */
    String getElementsByTagName(String fullXml, String tagName);
}
