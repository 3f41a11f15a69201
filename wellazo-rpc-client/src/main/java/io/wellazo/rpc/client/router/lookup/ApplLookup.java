/*
 * Resolves provider URLs by application name: the constructor parses the config string into a
 * name-to-URL-list map once, and each lookup reads the interface's Reference annotation and
 * fetches that entry.
 */
package io.wellazo.rpc.client.router.lookup;

import io.wellazo.rpc.annotation.Reference;
import io.wellazo.rpc.common.exception.RpcConfigException;
import io.wellazo.rpc.common.model.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 服务查询策略--根据服务对应的应用信息查询
 * 从服务类配置的Reference中获取应用名称，在appAddressMap对应的获取service的提供者地址列表
 */
public class ApplLookup implements Lookup{

    private String address;

    /**
     * Filled only by the constructor; keys are app names, values the parsed provider URLs.
     */
    private Map<String, List<URL>> appAddressMap = new HashMap<>();

    public ApplLookup(String address){
        this.address = address;
        initAppAddressMap(address);
    }

    @Override
    public List<URL> lookup(Class serviceInterface) {
        String appName = parseAppName(serviceInterface);
        List<URL> urlList =  appAddressMap.get(appName);
        // Unknown names and empty lists both throw rather than returning nothing, so a returned
        // list always holds at least one URL.
        if(urlList == null || urlList.size() ==0 ){
            throw new RpcConfigException("not found service providers:"+serviceInterface.getName());
        }
        return urlList;
    }

    /**
     * 获取服务类的配置的应用名称
     */
    String parseAppName(Class serviceInterface){
        Reference reference = (Reference) serviceInterface.getDeclaredAnnotation(Reference.class);
        if(reference == null){
            throw new RpcConfigException("not found Reference annoation:"+serviceInterface.getName());
        }

        // The annotation's address value is the key looked up in appAddressMap.
        return reference.address();
    }

    /**
     * 初始化appName与地址列表的对应关系
     * appName@ip:port,ip:port,ip:port;appName2@ip:port,ip:port
     */
    void initAppAddressMap(String address){
        // A null or empty config leaves the map empty, so every later lookup throws.
        if(StringUtils.isEmpty(address)){
            return;
        }
        String[] apps =  address.split(";");
        for(String app:apps){
            // For "app1@h1:80,h2:80" this gives key app1 with two URLs; an entry without @ throws
            // ArrayIndexOutOfBoundsException.
            String[] items = app.split("@");
            String appName = items[0];
            String addexp = items[1];
            String[] addrArr = addexp.split(",");
            List<URL> urlList = new ArrayList<>();
            for(String addr:addrArr){
                urlList.add(URL.build(addr));
            }
            // A repeated app name replaces the earlier list.
            appAddressMap.put(appName,urlList);
        }
    }
}
