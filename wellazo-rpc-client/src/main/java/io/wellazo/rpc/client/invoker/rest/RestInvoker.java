/*
 * Makes an HTTP call through HttpClient for a request that is an HttpInvocation. The full URL is
 * built from the target URL, param and rpcId carried on the request itself, so the url argument
 * does not affect the call. Each IOException, HttpException or other Exception becomes a response
 * with code 5000 and the exception attached.
 */
package io.wellazo.rpc.client.invoker.rest;

import io.wellazo.rpc.client.invoker.Invoker;
import io.wellazo.rpc.common.exception.HttpException;
import io.wellazo.rpc.common.model.HttpInvocation;
import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.model.URL;
import io.wellazo.rpc.common.support.HttpClient;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestInvoker implements Invoker {

    public static final Logger logger = LoggerFactory.getLogger(RestInvoker.class);

    /**
     * Codec name supplied at construction and stored on the instance.
     */
    private String codec;

    public RestInvoker(String codec) {
        this.codec = codec;
    }

    @Override
    public RpcResponse invoke(RpcRequest rpcRequest, URL url) {

        try {

            String requestUrl = buildRequestUrl(rpcRequest);
            HttpClient.request(requestUrl);

            RpcResponse result = null;
            return result;

        } catch (IOException e) {
            RpcResponse result = new RpcResponse();
            result.setCode(5000);
            result.setException(e);
            return result;
        } catch (HttpException e) {

            RpcResponse result = new RpcResponse();
            result.setCode(5000);
            result.setException(e);
            return result;
        } catch (Exception e) {
            RpcResponse result = new RpcResponse();
            result.setCode(5000);
            result.setException(e);
            return result;
        }

    }


    String buildRequestUrl(RpcRequest inv){

        // The cast requires the request to be an HttpInvocation. Any other RpcRequest throws
        // ClassCastException, which reaches invoke's generic Exception branch.
        HttpInvocation httpInv = (HttpInvocation) inv;
        String url = httpInv.getRequestUrl();
        String param = httpInv.getParam();
        String rpcId = httpInv.getRpcId();

        // Only param is URL-encoded as UTF-8; rpcId is appended as is. For example, param "a b&c"
        // with rpcId 42 gives "U?param=a+b%26c&rpcId=42". A null param throws
        // NullPointerException. The "?" assumes url carries no query string of its own.
        String requestUrl = url +"?param="+URLEncoder.encode(param, StandardCharsets.UTF_8)+"&rpcId="+rpcId;
        return requestUrl;
    }

}
