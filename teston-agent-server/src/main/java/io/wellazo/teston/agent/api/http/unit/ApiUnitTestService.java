package io.wellazo.teston.agent.api.http.unit;

import io.wellazo.teston.test.apix.http.unit.execute.model.ApiUnitTestRequest;
import io.wellazo.teston.test.apix.http.unit.instance.model.ApiUnitInstance;

/**
 * 接口单元测试
 */
public interface ApiUnitTestService {

    /**
     * 执行接口请求，返回接口测试实例
     */
    ApiUnitInstance execute(ApiUnitTestRequest apiUnitTestRequest);
}
