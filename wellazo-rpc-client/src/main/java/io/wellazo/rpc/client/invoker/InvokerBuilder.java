/*
 * Picks and builds the Invoker implementation that matches a configured protocol name, handing
 * each one the same config.
 */
package io.wellazo.rpc.client.invoker;

import io.wellazo.rpc.client.config.InvokerConfig;
import io.wellazo.rpc.client.invoker.hessianx.HessianxInvoker;
import io.wellazo.rpc.client.invoker.http.HttpInvoker;
import io.wellazo.rpc.client.invoker.rpc.RpcInvoker;
import io.wellazo.rpc.common.exception.RpcConfigException;

/**
 *
 * 根据协议（protocol）指定具体的执行者：
 * 1 rpc：RpcInvoker类；
 * 2 hessian：HessianxInvoker类；
 * 3 httpinvoker：HttpInvoker类。
 */
public class InvokerBuilder {
    /**
     * The protocol is compared with exact, case-sensitive equals, so a value such as "RPC" reaches
     * the exception branch. A null protocol throws NullPointerException at the first comparison.
     * The name "hessian" maps to HessianxInvoker, and a new invoker is built on each call.
     */
    public static Invoker builder(InvokerConfig invokerConfig) {
        //protocol-协议 httpinvoker hessian rpc
        String protocol = invokerConfig.getProtocol();
        if (protocol.equals("rpc")) {
            return new RpcInvoker(invokerConfig);
        }
        else if (protocol.equals("hessian")) {
            return new HessianxInvoker(invokerConfig);
        }
        else if (protocol.equals("httpinvoker")){
            return new HttpInvoker(invokerConfig);
        } else {
            throw new RpcConfigException("unsupport rpc protocol:" + protocol);
        }

    }
}
