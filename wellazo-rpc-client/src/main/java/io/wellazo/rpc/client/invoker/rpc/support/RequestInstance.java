/*
 * Holds the state of one RPC call: its id, the request that was sent and the response that arrives
 * later. A latch with a count of one lets a thread wait until a single countDown signals that the
 * response is available.
 */
package io.wellazo.rpc.client.invoker.rpc.support;

import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;

import java.util.concurrent.CountDownLatch;

public class RequestInstance {
    private String rpcId;

    //请求
    private RpcRequest rpcRequest;

    //响应
    private RpcResponse rpcResponse;

    //同步锁，一次请求，一次响应
    private CountDownLatch countDownLatch = new CountDownLatch(1);

    /**
     * Leaves the id and request null; the latch is still created, so the instance can be waited on
     * once it has been filled in through the setters.
     */
    public RequestInstance() {
    }

    public RequestInstance( String rpcId, RpcRequest rpcRequest) {
        this.rpcId = rpcId;
        this.rpcRequest = rpcRequest;
    }

    public String getRpcId() {
        return rpcId;
    }

    public void setRpcId(String rpcId) {
        this.rpcId = rpcId;
    }

    public RpcRequest getRpcRequest() {
        return rpcRequest;
    }

    public void setRpcRequest(RpcRequest rpcRequest) {
        this.rpcRequest = rpcRequest;
    }

    public RpcResponse getRpcResponse() {
        return rpcResponse;
    }

    public void setRpcResponse(RpcResponse rpcResponse) {
        this.rpcResponse = rpcResponse;
    }

    public CountDownLatch getCountDownLatch() {
        return countDownLatch;
    }

    /**
     * A thread already waiting on the old latch is only released by counting down that old latch,
     * so swapping it while someone waits leaves that waiter blocked.
     */
    public void setCountDownLatch(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
    }
}
