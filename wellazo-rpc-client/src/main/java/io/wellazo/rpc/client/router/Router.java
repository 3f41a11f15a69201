/*
 * Declares a routing step that narrows a list of provider URLs for a given request.
 */
package io.wellazo.rpc.client.router;

import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.URL;

import java.util.List;

/**
 * 路由策略接口
 * 负责对URL列表的进行根据条件进行过滤重新生成URL列表
 */
public interface Router {

    List<URL> filter(RpcRequest invocation, List<URL> urlList);
}
