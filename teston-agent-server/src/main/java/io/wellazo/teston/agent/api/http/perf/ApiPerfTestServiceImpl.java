/*
 * Runs a performance test by repeating a set of API scenes through the scene service, then
 * summarizing the collected scene results. execute loops exeNum times over every scene request and
 * gathers each scene instance into a local list. Only at the end does it store that list in a
 * field. exeResult later reads that field and builds a total, pass and fail counts and two
 * percentages from it. Because the two calls share the field, exeResult must follow execute and
 * reports whichever list was stored last; before any execute it reports an empty run.
 */
package io.wellazo.teston.agent.api.http.perf;

import io.wellazo.rpc.annotation.Exporter;
import io.wellazo.teston.agent.api.http.scene.ApiSceneTestService;
import io.wellazo.teston.test.apix.http.perf.execute.model.ApiPerfTestRequest;
import io.wellazo.teston.test.apix.http.perf.execute.model.ApiPerfTestResponse;
import io.wellazo.teston.test.apix.http.perf.instance.model.ApiPerfInstance;
import io.wellazo.teston.test.apix.http.scene.execute.model.ApiSceneTestRequest;
import io.wellazo.teston.test.apix.http.scene.execute.model.ApiSceneTestResponse;
import io.wellazo.teston.test.apix.http.scene.instance.model.ApiSceneInstance;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Exporter
@Service
public class ApiPerfTestServiceImpl implements ApiPerfTestService {

    @Autowired
    ApiSceneTestService apiSceneTestService;


    /**
     * Holds the scene instances of the latest finished execute; it is replaced as a whole, never
     * appended to.
     */
    private List<ApiSceneInstance> apiSceneInstanceList = new ArrayList<>();
    private int count = 0;

    /**
     * 执行
     * */
    public void execute(ApiPerfTestRequest apiPerfTestRequest) {

        //场景请求
        List<ApiSceneTestRequest> apiSceneTestRequestList = apiPerfTestRequest.getApiSceneTestRequestList();
        // 每次执行收集到自己的列表，执行完整体交给exeResult，并发的执行互不混入
        List<ApiSceneInstance> apiSceneInstanceList = new ArrayList<>();

        //执行次数
        for (int i = 1; i <= apiPerfTestRequest.getExeNum(); i++) {

            //多个场景的执行
            for (ApiSceneTestRequest apiSceneTestRequest : apiSceneTestRequestList) {
                // One scene run per request per round, so exeNum 3 with 2 scenes yields 6
                // instances.
                ApiSceneTestResponse apiSceneTestResponse = apiSceneTestService.execute(apiSceneTestRequest);
                apiSceneInstanceList.add(apiSceneTestResponse.getApiSceneInstance());
            }

        }

        this.apiSceneInstanceList = apiSceneInstanceList;
    }

    /**
     * 执行结果
     * */
    public ApiPerfTestResponse exeResult(){

        //对执行结果做处理
        ApiPerfTestResponse apiPerfTestResponse = new ApiPerfTestResponse();
        apiPerfTestResponse.setApiSceneInstanceList(this.apiSceneInstanceList);
        // The response must carry the list before this call, since the statistics read it back
        // from the response.
        apiPerfTestResponse.setApiPerfInstance(processPerfTestData(apiPerfTestResponse));

        return apiPerfTestResponse;
    }


    /**
     * 测试数据统计处理
     * */
    private ApiPerfInstance processPerfTestData(ApiPerfTestResponse apiPerfTestResponse){
        ApiPerfInstance apiPerfInstance = new ApiPerfInstance();

        //总计
        int size = apiPerfTestResponse.getApiSceneInstanceList().size();
        apiPerfInstance.setTotal(size);

        //通过与失败
        int successCount = 0;

        for (ApiSceneInstance apiSceneInstance : apiPerfTestResponse.getApiSceneInstanceList()) {

            // Only a scene result of 1 counts as a pass; every other value, including 0, lands in
            // the fail count.
            if(apiSceneInstance.getResult().equals(1)){
                successCount++;
            }
        }

        //通过率
        String passRate = processRate(successCount,size);
        apiPerfInstance.setPassRate(passRate);
        apiPerfInstance.setPassNum(successCount);
        apiPerfInstance.setFailNum(size-successCount);

        //错误比率
        String errorRate = processRate(size-successCount,size);
        apiPerfInstance.setErrorRate(errorRate);


        return apiPerfInstance;
    }

    /**
     * 通过比率
     * */
    public String processRate(Integer num,Integer totalNum){

        // Example: 3 of 4 gives 0.75, formatted as 75.00%; 2 of 3 gives 66.67%. With a total of 0
        // the double division yields NaN instead of throwing.
        double rate = (double)num / (double)totalNum;

        DecimalFormat df = new DecimalFormat("0.00%");

        String format = df.format(rate);

        return format;
    }
}
