/*
 * Declares the strategy that maps a service interface to its provider URLs.
 */
package io.wellazo.rpc.client.router.lookup;

import io.wellazo.rpc.common.model.URL;

import java.util.List;

/**
 * 服务提供者查询接口
 * 可以根据该接口采用多种策略获取服务提供者的URL列表
 *
 */
public interface Lookup {

    List<URL> lookup(Class serviceInterface);
}
