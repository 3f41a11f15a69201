package io.wellazo.teston.agent.api.http.perf;

import io.wellazo.teston.test.apix.http.perf.execute.model.ApiPerfTestRequest;
import io.wellazo.teston.test.apix.http.perf.execute.model.ApiPerfTestResponse;

/**
 * 接口性能测试
 */
public interface ApiPerfTestService {

    /**
     * 执行
     */
    void execute(ApiPerfTestRequest apiPerfTestRequest);

    /**
     * 执行结果
     */
    ApiPerfTestResponse exeResult();
}
