/*
 * Sends one HTTP request through OkHttp and records what was sent and what came back in an
 * ApiUnitInstance. okHttpRun picks a media type and builds a POST or GET request with postFn or
 * getFn, which also fill the RequestInstance. It then hands the request to okHttpExe, which times
 * the call and stores the status, pass or fail result, body and headers. processHeader turns
 * header text into a JSON object, and I/O errors are kept as an error message on the instance
 * rather than thrown.
 */
package io.wellazo.teston.agent.api.http.utils;

import com.alibaba.fastjson.JSONObject;

import io.wellazo.teston.test.apix.http.unit.cases.model.ApiUnitCaseDataConstruction;
import io.wellazo.teston.test.apix.http.unit.instance.model.ApiUnitInstance;
import io.wellazo.teston.test.apix.http.unit.instance.model.RequestInstance;
import io.wellazo.teston.test.apix.http.unit.instance.model.ResponseInstance;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.springframework.util.ObjectUtils;

public class RestTemplateUtil {

    /**
     * Each RestTemplateUtil owns its own client; the unit service creates a new util per request,
     * so no client is shared between calls.
     */
    OkHttpClient okHttpClient = new OkHttpClient();



    /**
     * methodType must be exactly post or get in lower case; any other value sends nothing and
     * returns an instance holding empty request and response objects with no status, result or
     * error.
     */
    public ApiUnitInstance okHttpRun(String url, String methodType, ApiUnitCaseDataConstruction apiUnitCaseDataConstruction){
        ApiUnitInstance apiUnitInstance = new ApiUnitInstance();

        RequestInstance requestInstance = new RequestInstance();
        ResponseInstance responseInstance = new ResponseInstance();

        // Computed before the method check, so the media type map must hold a mediaType key for
        // GET requests too.
        MediaType mediaType = getMediaType(apiUnitCaseDataConstruction.getMediaTypeMap());

        //post请求
        if ("post".equals(methodType)){

            Request request = postFn(url,mediaType,apiUnitCaseDataConstruction,requestInstance);

            okHttpExe(request,apiUnitInstance,requestInstance,responseInstance);
        }


        //get请求
        if ("get".equals(methodType)){

            Request request = getFn(url,apiUnitCaseDataConstruction,requestInstance);

            okHttpExe(request,apiUnitInstance,requestInstance,responseInstance);

        }

        apiUnitInstance.setResponseInstance(responseInstance);
        apiUnitInstance.setRequestInstance(requestInstance);

        return apiUnitInstance;
    }


    /**
     * 获取请求媒体格式
     * */
    public MediaType getMediaType(Map mediaTypeMap){
        // Unknown names fall back to application/octet-stream; html, for example, is sent with a
        // binary content type.
        switch (mediaTypeMap.get("mediaType").toString()){
            case "formdata" :
                return MediaType.parse("multipart/form-data");
            case "formUrlencoded" :
                return MediaType.parse("application/x-www-form-urlencoded");
            case "json" :
                return MediaType.parse("application/json");
            case "text" :
                return MediaType.parse("text/plain");
            case "xml" :
                return MediaType.parse("application/xml");
            default:
                return MediaType.parse("application/octet-stream");
        }
    }


    /**
     * 执行请求
     * */
    private void okHttpExe(Request request,ApiUnitInstance apiUnitInstance,RequestInstance requestInstance,ResponseInstance responseInstance){


        try {


            //获取请求结果
            double startTime = System.currentTimeMillis();
            // Blocking call on the current thread; the measured time covers connecting, sending
            // and waiting for the response head, but not reading the body.
            Response response = okHttpClient.newCall(request).execute();
            double endTime = System.currentTimeMillis();

            //耗时
            apiUnitInstance.setElapsedTime(endTime - startTime);

            //请求状态码
            apiUnitInstance.setStatusCode(response.code());

            //请求头
            String headerStr = response.networkResponse().request().headers().toString();
            // networkResponse().request() gives the headers actually sent, including those OkHttp
            // adds itself, not just the case headers.
            String reqHeaderStr = processHeader(headerStr);
            requestInstance.setRequestHeader(reqHeaderStr);

            //结果
            if (response.code() == HttpURLConnection.HTTP_OK) {
                apiUnitInstance.setResult(1);
            }else {
                apiUnitInstance.setResult(0);
            }

            //响应内容
            responseInstance.setResponseBody(response.body().string());

            //响应头
            String  resHeaderStr = processHeader(response.headers().toString());
            responseInstance.setResponseHeader(resHeaderStr);

        } catch (IOException e) {

            // Fields set before the failure stay set: if reading the body fails after the status
            // is stored, the instance has both a result and an error message, and the scene
            // service then counts it as failed.
            apiUnitInstance.setErrMessage(e.getMessage());
        }


    }

    //Post接口
    private Request postFn(String url,MediaType mediaType,ApiUnitCaseDataConstruction apiUnitCaseDataConstruction,RequestInstance requestInstance){

        Request.Builder builder = new Request.Builder();

        String urlJoint = "";
        //拼接url地址和参数
        if (ObjectUtils.isEmpty(apiUnitCaseDataConstruction.getQuery())){
             urlJoint = url;
        }else {
            urlJoint = url+"?"+apiUnitCaseDataConstruction.getQuery();
        }
        builder.url(urlJoint);

        //添加请求信息
        // 无请求体时发送空请求体的post
        String body = ObjectUtils.isEmpty(apiUnitCaseDataConstruction.getBody()) ? "" : apiUnitCaseDataConstruction.getBody();
        // A missing body becomes an empty string because OkHttp's post needs a non-null body.
        RequestBody requestBody = RequestBody.create(mediaType,body);

        // addHeader appends, so a case header named Content-Type or User-Agent is sent in addition
        // to these defaults instead of replacing them.
        Request.Builder post = builder.post(requestBody)
                .addHeader("Content-Type",mediaType.toString())
                .addHeader("User-Agent","TestOn/1.0.0");

        //放入请求头
        if (apiUnitCaseDataConstruction.getHeaderMap().size() > 0){
            Set set = apiUnitCaseDataConstruction.getHeaderMap().keySet();

            for (Object key : set) {
                post.addHeader(key.toString(),apiUnitCaseDataConstruction.getHeaderMap().get(key).toString());
            }

        }

        //记录请求的信息
        requestInstance.setRequestType("post");
        requestInstance.setRequestUrl(urlJoint);
        // Records the body as given in the case, so a missing body is logged as missing rather
        // than as the empty string actually sent.
        requestInstance.setRequestParam(apiUnitCaseDataConstruction.getBody());

        Request request = post.build();
        return request;
    }

    //get接口
    private Request getFn(String url,ApiUnitCaseDataConstruction apiUnitCaseDataConstruction,RequestInstance requestInstance){

        // Without a body call the builder defaults to GET, and unlike postFn no Content-Type or
        // User-Agent is added.
        Request.Builder builder = new Request.Builder();

        String urlJoint = "";
        //拼接url地址和参数
        if (ObjectUtils.isEmpty(apiUnitCaseDataConstruction.getQuery())){
            urlJoint = url;
        }else {
            urlJoint = url+"?"+apiUnitCaseDataConstruction.getQuery();
        }
        builder.url(urlJoint);

        //放入请求头
        if (apiUnitCaseDataConstruction.getHeaderMap().size() > 0){
            Set set = apiUnitCaseDataConstruction.getHeaderMap().keySet();

            for (Object key : set) {
                builder.addHeader(key.toString(),apiUnitCaseDataConstruction.getHeaderMap().get(key).toString());
            }
        }

        //记录请求的信息
        requestInstance.setRequestType("get");
        requestInstance.setRequestUrl(urlJoint);

        Request request = builder.build();
        return request;
    }

    /**
     * Turns OkHttp's header text, one name: value pair per line, into a JSON object. Each line
     * splits at its first colon only, so Host: h:8080 keeps h:8080 in the value along with its
     * leading space, and a repeated name keeps only its last value.
     */
    private String processHeader(String headerStr){

        String[] splitList = headerStr.split("\n");

        JSONObject jsonObject = new JSONObject();
        for (String split : splitList) {
            //只按第一个冒号拆分，保留值中的冒号
            String[] item = split.split(":", 2);
            jsonObject.put(item[0],item[1]);
        }

        return jsonObject.toString();
    }
}
