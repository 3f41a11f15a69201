package io.wellazo.teston.agent.web.perf;

import io.wellazo.teston.test.web.perf.execute.model.WebPerfTestRequest;
import io.wellazo.teston.test.web.perf.execute.model.WebPerfTestResponse;

/**
 * web性能测试
 */
public interface WebPerfTestService {

    /**
     * 执行
     */
    void execute(WebPerfTestRequest webPerfTestRequest);

    /**
     * 执行结果
     */
    WebPerfTestResponse exeResult(WebPerfTestRequest webPerfTestRequest);
}
