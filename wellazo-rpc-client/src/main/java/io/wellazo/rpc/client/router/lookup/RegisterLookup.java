/*
 * Lookup strategy holding a registry string from its constructor; its lookup returns null for any
 * interface.
 */
package io.wellazo.rpc.client.router.lookup;

import io.wellazo.rpc.common.model.URL;

import java.util.List;

/**
 * 服务查询策略--通过注册中心返回动态地址
 */
public class RegisterLookup implements Lookup{

    private String register;

    public RegisterLookup(String register){
        this.register = register;
    }

    @Override
    public List<URL> lookup(Class serviceInterface) {
        return null;
    }
}
