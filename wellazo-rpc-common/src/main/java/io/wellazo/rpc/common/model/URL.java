/*
 * Wraps a provider address string. build is the only way to set it, and no setter changes it
 * afterwards.
 */
package io.wellazo.rpc.common.model;

import java.io.Serializable;

/**
 * 服务提供者地址：httpinvoker/hessian 为 http://host:port，rpc 为 host:port
 */
public class URL implements Serializable {

    private static final long serialVersionUID = 1L;

    private String address;

    public static URL build(String address) {
        URL url = new URL();
        url.address = address;
        return url;
    }

    public String getAddress() {
        return address;
    }
}
