/*
 * Runs one API scene: every unit request in it is passed in order to the unit test service, and
 * the returned unit instances are reduced to one scene instance. dataProcess classifies each unit
 * as failed or passed, sums the elapsed time of passed units and derives a pass rate and an
 * overall result. The response carries both the raw unit list and that summary, and the perf
 * service reads only the summary.
 */
package io.wellazo.teston.agent.api.http.scene;

import io.wellazo.rpc.annotation.Exporter;
import io.wellazo.teston.agent.api.http.unit.ApiUnitTestService;
import io.wellazo.teston.test.apix.http.scene.execute.model.ApiSceneTestRequest;
import io.wellazo.teston.test.apix.http.scene.execute.model.ApiSceneTestResponse;
import io.wellazo.teston.test.apix.http.scene.instance.model.ApiSceneInstance;
import io.wellazo.teston.test.apix.http.unit.execute.model.ApiUnitTestRequest;
import io.wellazo.teston.test.apix.http.unit.instance.model.ApiUnitInstance;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Exporter
@Service
public class ApiSceneTestServiceImpl implements ApiSceneTestService{
    static Logger logger = LoggerFactory.getLogger(ApiSceneTestServiceImpl.class);

    @Autowired
    ApiUnitTestService apiUnitTestService;


    /**
     * 执行
     * 逻辑遍历场景下的接口执行，最后组装接口场景实例返回
     * */
    @Override
    public ApiSceneTestResponse execute(ApiSceneTestRequest apiSceneTestRequest) {

        //需要执行的接口
        List<ApiUnitInstance> apiUnitInstanceList = new ArrayList<>();
        List<ApiUnitTestRequest> apiUnitTestRequestList = apiSceneTestRequest.getApiUnitTestRequestList();
        // A null or empty unit list is allowed: nothing runs, and dataProcess returns a scene
        // instance with no fields set.
        if (CollectionUtils.isNotEmpty(apiUnitTestRequestList)){
            for (ApiUnitTestRequest apiUnitTestRequest : apiUnitTestRequestList) {
                // Runs synchronously, so units execute strictly one after another; an exception
                // from any unit aborts the whole scene.
                ApiUnitInstance apiUnitInstance = apiUnitTestService.execute(apiUnitTestRequest);
                apiUnitInstanceList.add(apiUnitInstance);
            }
        }

        //处理接口数据，统计执行总数、通过率等
        ApiSceneInstance apiSceneInstance = dataProcess(apiUnitInstanceList);

        //封装实例
        ApiSceneTestResponse apiSceneTestResponse = new ApiSceneTestResponse();
        apiSceneTestResponse.setApiUnitInstanceList(apiUnitInstanceList);
        apiSceneTestResponse.setApiSceneInstance(apiSceneInstance);
        return  apiSceneTestResponse;
    }

    /**
     * 实例数据处理
     * */
    private ApiSceneInstance dataProcess( List<ApiUnitInstance> apiUnitInstanceList){

        //作为返回值
        ApiSceneInstance apiSceneInstance = new ApiSceneInstance();

        //统计接口执行结果
        if (apiUnitInstanceList.size() > 0) {
            int failNumber = 0;
            int passNumber = 0;
            // Only passing units contribute, and each running sum is cast back to int, dropping
            // fractions: 120.7 then 30.5 gives 120, then 150.
            int allElapsedTime = 0;
            for (ApiUnitInstance apiUnitInstance : apiUnitInstanceList) {

                //先看接口是否有错误信息
                if (apiUnitInstance.getErrMessage() != null){
                    // An error message marks a failure whatever the result code says, and such a
                    // unit adds nothing to the elapsed total.
                    failNumber++;
                }
                if (apiUnitInstance.getErrMessage() == null){

                    //未通过
                    if (apiUnitInstance.getResult() == 0) {
                        failNumber++;
                        continue;
                    }

                    // A result other than 0 or 1 counts as neither pass nor fail, yet it is still
                    // included in testNumber.
                    if (apiUnitInstance.getResult() == 1) {
                        //通过
                        passNumber++;
                        //累加耗时
                        allElapsedTime = (int) (allElapsedTime + apiUnitInstance.getElapsedTime());
                    }
                }

            }

            // The scene passes only when no unit failed; for example, one pass, one 500 status and
            // one I/O error give failNumber 2, passNumber 1, result 0 and a pass rate of 33.33%.
            int result = failNumber == 0 ? 1 : 0;

            // testNumber counts every unit, so pass plus fail can be less than it.
            apiSceneInstance.setTestNumber(apiUnitInstanceList.size());
            apiSceneInstance.setFailNumber(failNumber);
            apiSceneInstance.setPassNumber(passNumber);
            apiSceneInstance.setPassRate(processPassRate(passNumber,apiUnitInstanceList.size()));
            apiSceneInstance.setElapsedTime(allElapsedTime);
            apiSceneInstance.setResult(result);
        }
        return apiSceneInstance;
    }

    /**
     * 通过率计算
     * */
    public String processPassRate(Integer passTestInstancesNum,Integer allTestInstancesNum){
        // Divides as doubles and formats with two decimals, e.g. 1 of 3 gives 33.33%; dataProcess
        // calls this only for a non-empty list, so the divisor is never 0 there.
        double num = (double)passTestInstancesNum / (double)allTestInstancesNum;

        DecimalFormat df = new DecimalFormat("0.00%");

        String format = df.format(num);

        return format;
    }

}
