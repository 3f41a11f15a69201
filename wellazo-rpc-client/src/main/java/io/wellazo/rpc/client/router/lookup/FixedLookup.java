/*
 * Turns a fixed, semicolon-separated address string into provider URLs, ignoring which interface
 * is asked for.
 */
package io.wellazo.rpc.client.router.lookup;

import io.wellazo.rpc.common.model.URL;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务查询策略--根据服务类配置的url查询服务
 * (格式：ip:port)
 */
public class FixedLookup implements Lookup{

    private String address;

    public FixedLookup(String address){
        this.address = address;
    }

    @Override
    public List<URL> lookup(Class serviceInterface) {
        // Builds a fresh list on each call, so a setAddress change applies to the next lookup;
        // "h1:80;h2:81" gives two URLs.
        List<URL> urlList = new ArrayList<>();
        String[] items = address.split(";");
        for(String item:items){
           URL url = URL.build(item);
           urlList.add(url);
        }
        return urlList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
