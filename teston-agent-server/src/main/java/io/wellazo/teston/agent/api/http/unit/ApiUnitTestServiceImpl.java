/*
 * Executes a single API unit case. It joins the environment base address with the case path, sends
 * the request through a fresh RestTemplateUtil and attaches the case to the returned instance; any
 * exception along the way is rethrown as an ApplicationException.
 */
package io.wellazo.teston.agent.api.http.unit;

import io.wellazo.core.exception.ApplicationException;
import io.wellazo.rpc.annotation.Exporter;
import io.wellazo.teston.agent.api.http.utils.RestTemplateUtil;
import io.wellazo.teston.test.apix.http.unit.cases.model.ApiUnitCase;
import io.wellazo.teston.test.apix.http.unit.cases.model.ApiUnitCaseDataConstruction;
import io.wellazo.teston.test.apix.http.unit.execute.model.ApiUnitTestRequest;
import io.wellazo.teston.test.apix.http.unit.instance.model.ApiUnitInstance;

import org.springframework.stereotype.Service;

@Exporter
@Service
public class ApiUnitTestServiceImpl implements ApiUnitTestService {

    /**
     * 接口执行
     * */
    @Override
    public ApiUnitInstance execute(ApiUnitTestRequest apiUnitTestRequest) {

        ApiUnitInstance apiUnitInstance = doRequest(apiUnitTestRequest);
        return apiUnitInstance;
    }

    /**
     * 接口请求，接口测试
     * */
    private ApiUnitInstance doRequest(ApiUnitTestRequest apiUnitTestRequest) {

        ApiUnitCase apiUnitCase = apiUnitTestRequest.getApiUnitCase();
        String apiEnv = apiUnitTestRequest.getApiEnv();

        // Null request parts, such as a missing case or extension, surface here as the wrapped
        // exception rather than as a bare runtime error.
        try {
            //接口测试地址
            String url = apiEnv+apiUnitCase.getPath();

            //请求数据
            ApiUnitCaseDataConstruction apiUnitCaseDataConstruction = apiUnitTestRequest.getApiUnitCaseExt();

            //执行返回接口测试实例
            ApiUnitInstance apiUnitInstance = new RestTemplateUtil().okHttpRun(url, apiUnitCase.getMethodType(),apiUnitCaseDataConstruction);
            // Links the outcome to its case so callers can tell which unit each instance belongs
            // to.
            apiUnitInstance.setApiUnit(apiUnitCase);

            return apiUnitInstance;


        } catch (Exception e) {
            throw new ApplicationException(e);
        }

    }
}
