/*
 * Checks the agent's HTTP API testing services through client proxies against a MockWebServer
 * target. The target echoes each request back as "METHOD PATH X-Token BODY" and answers 500 for
 * paths starting with /fail, so assertions can see exactly what the agent sent. Helpers build unit
 * requests with a json media type and an empty header map, and wrap them into scenes; the perf
 * test runs one scene twice. The target starts once for the class and shuts down after all tests.
 */
package io.wellazo.teston.agent;

import static org.assertj.core.api.Assertions.assertThat;

import io.wellazo.teston.agent.api.http.perf.ApiPerfTestService;
import io.wellazo.teston.agent.api.http.scene.ApiSceneTestService;
import io.wellazo.teston.agent.api.http.unit.ApiUnitTestService;
import io.wellazo.teston.test.apix.http.perf.execute.model.ApiPerfTestRequest;
import io.wellazo.teston.test.apix.http.perf.execute.model.ApiPerfTestResponse;
import io.wellazo.teston.test.apix.http.scene.execute.model.ApiSceneTestRequest;
import io.wellazo.teston.test.apix.http.scene.execute.model.ApiSceneTestResponse;
import io.wellazo.teston.test.apix.http.unit.cases.model.ApiUnitCase;
import io.wellazo.teston.test.apix.http.unit.cases.model.ApiUnitCaseDataConstruction;
import io.wellazo.teston.test.apix.http.unit.execute.model.ApiUnitTestRequest;
import io.wellazo.teston.test.apix.http.unit.instance.model.ApiUnitInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ApiTestsTest extends AgentTestSupport {

    static MockWebServer target = new MockWebServer();

    @BeforeAll
    static void startTarget() throws Exception {
        target.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path starting with /fail gets a 500, which the scene test counts as a
                // failure.
                if (request.getPath().startsWith("/fail")) {
                    return new MockResponse().setResponseCode(500).setBody("failed");
                }
                // A missing X-Token prints as "null" and an empty body as nothing. For example, a
                // GET to /hello?name=ann with token t1 gives "GET /hello?name=ann t1 ".
                return new MockResponse().addHeader("X-Server", "target")
                        .setBody(request.getMethod() + " " + request.getPath() + " " + request.getHeader("X-Token") + " " + request.getBody().readUtf8());
            }
        });
        target.start();
    }

    @AfterAll
    static void stopTarget() throws Exception {
        target.shutdown();
    }

    /**
     * The header and media type maps are HashMaps so tests can put into them afterwards. The media
     * type starts as json.
     */
    static ApiUnitTestRequest unitRequest(String apiEnv, String path, String methodType) {
        ApiUnitCase apiUnitCase = new ApiUnitCase();
        apiUnitCase.setPath(path);
        apiUnitCase.setMethodType(methodType);
        ApiUnitCaseDataConstruction data = new ApiUnitCaseDataConstruction();
        HashMap<String, String> mediaType = new HashMap<>();
        mediaType.put("mediaType", "json");
        data.setMediaTypeMap(mediaType);
        data.setHeaderMap(new HashMap<>());
        ApiUnitTestRequest request = new ApiUnitTestRequest();
        request.setApiEnv(apiEnv);
        request.setApiUnitCase(apiUnitCase);
        request.setApiUnitCaseExt(data);
        return request;
    }

    /**
     * Base URL of the target. The path of each case is appended to it.
     */
    static String env() {
        return "http://127.0.0.1:" + target.getPort();
    }

    static ApiSceneTestRequest scene(ApiUnitTestRequest... requests) {
        ApiSceneTestRequest scene = new ApiSceneTestRequest();
        // The varargs are copied into an ArrayList rather than sent as the immutable List.of
        // result.
        scene.setApiUnitTestRequestList(new ArrayList<>(List.of(requests)));
        return scene;
    }

    @Test
    void unitGetAndPostGiveStatusResultHeadersAndBodies() {
        ApiUnitTestRequest get = unitRequest(env(), "/hello", "get");
        get.getApiUnitCaseExt().setQuery("name=ann");
        get.getApiUnitCaseExt().getHeaderMap().put("X-Token", "t1");
        ApiUnitTestRequest post = unitRequest(env(), "/echo", "post");
        post.getApiUnitCaseExt().setBody("{\"a\":1}");
        post.getApiUnitCaseExt().getHeaderMap().put("X-Token", "t2");
        ApiUnitTestService service = service(ApiUnitTestService.class);

        // Each execute makes one HTTP call to the target. The returned instance carries both the
        // request sent and the response received.
        ApiUnitInstance got = service.execute(get);
        ApiUnitInstance posted = service.execute(post);

        assertThat(got.getStatusCode()).isEqualTo(200);
        assertThat(got.getResult()).isEqualTo(1);
        assertThat(got.getElapsedTime()).isGreaterThanOrEqualTo(0);
        // The recorded URL joins the env, the path and the query, with "?" before the query.
        assertThat(got.getRequestInstance().getRequestUrl()).isEqualTo(env() + "/hello?name=ann");
        assertThat(got.getRequestInstance().getRequestHeader()).contains("X-Token").contains("t1");
        // The trailing space stands for the empty GET body.
        assertThat(got.getResponseInstance().getResponseBody()).isEqualTo("GET /hello?name=ann t1 ");
        assertThat(got.getResponseInstance().getResponseHeader()).contains("X-Server").contains("target");
        assertThat(posted.getRequestInstance().getRequestType()).isEqualTo("post");
        assertThat(posted.getRequestInstance().getRequestParam()).isEqualTo("{\"a\":1}");
        // The json media type appears as an application/json content type in the request header.
        assertThat(posted.getRequestInstance().getRequestHeader()).contains("application/json");
        assertThat(posted.getResponseInstance().getResponseBody()).isEqualTo("POST /echo t2 {\"a\":1}");
    }

    @Test
    void postWithoutBodyGoesOutBodilessAndFormdataAsMultipart() {
        ApiUnitTestRequest post = unitRequest(env(), "/empty", "post");
        // With formdata and no body, a POST still goes out with a multipart/form-data content
        // type. No X-Token was set, which is why the echo shows "null".
        post.getApiUnitCaseExt().getMediaTypeMap().put("mediaType", "formdata");

        ApiUnitInstance posted = service(ApiUnitTestService.class).execute(post);

        assertThat(posted.getStatusCode()).isEqualTo(200);
        assertThat(posted.getRequestInstance().getRequestHeader()).contains("multipart/form-data");
        assertThat(posted.getResponseInstance().getResponseBody()).isEqualTo("POST /empty null ");
    }

    @Test
    void unreachableTargetGivesErrMessage() {
        // freePort gives a port nothing listens on, so the connection fails.
        ApiUnitInstance instance = service(ApiUnitTestService.class).execute(unitRequest("http://127.0.0.1:" + freePort(), "/x", "get"));

        assertThat(instance.getErrMessage()).isNotBlank();
        // With no response the status stays null, and the failure is reported in errMessage.
        assertThat(instance.getStatusCode()).isNull();
    }

    @Test
    void sceneAddsUpPassingAndFailingRequests() {
        ApiSceneTestResponse response = service(ApiSceneTestService.class)
                .execute(scene(unitRequest(env(), "/ok", "get"), unitRequest(env(), "/fail", "get")));

        // The instances keep request order: /ok first, then /fail.
        assertThat(response.getApiUnitInstanceList()).extracting(ApiUnitInstance::getStatusCode).containsExactly(200, 500);
        assertThat(response.getApiSceneInstance().getTestNumber()).isEqualTo(2);
        assertThat(response.getApiSceneInstance().getPassNumber()).isEqualTo(1);
        assertThat(response.getApiSceneInstance().getFailNumber()).isEqualTo(1);
        // One pass out of 2 gives "50.00%", and one failing request makes the scene result 0.
        assertThat(response.getApiSceneInstance().getPassRate()).isEqualTo("50.00%");
        assertThat(response.getApiSceneInstance().getResult()).isEqualTo(0);
    }

    @Test
    void perfRunsTheScenesExeNumTimesAndGivesTheFigures() {
        ApiPerfTestRequest request = new ApiPerfTestRequest();
        // Two runs of a one-request scene give two scene instances and a total of 2.
        request.setExeNum(2);
        request.setApiSceneTestRequestList(new ArrayList<>(List.of(scene(unitRequest(env(), "/ok", "get")))));
        ApiPerfTestService service = service(ApiPerfTestService.class);

        // execute returns nothing here. The figures come from the separate exeResult call made
        // after it.
        service.execute(request);
        ApiPerfTestResponse response = service.exeResult();

        assertThat(response.getApiSceneInstanceList()).hasSize(2).allSatisfy(scene -> assertThat(scene.getResult()).isEqualTo(1));
        assertThat(response.getApiPerfInstance().getTotal()).isEqualTo(2);
        assertThat(response.getApiPerfInstance().getPassNum()).isEqualTo(2);
        assertThat(response.getApiPerfInstance().getFailNum()).isEqualTo(0);
        // Two passes out of 2 give "100.00%" and an error rate of "0.00%".
        assertThat(response.getApiPerfInstance().getPassRate()).isEqualTo("100.00%");
        assertThat(response.getApiPerfInstance().getErrorRate()).isEqualTo("0.00%");
    }
}
