/*
 * Runs one web UI scenario in a browser and summarises it. execute sets status to 1, then exeStep
 * gets a driver, performs each step through SeleniumClient, records a result and timing per step
 * in a shared list, quits the driver and sets status back to 0. result() must follow an execute,
 * because the list is null before any run; it turns that list into a scene instance with step,
 * pass and fail counts, total duration and pass rate.
 */
package io.wellazo.teston.agent.web.scene;

import io.wellazo.rpc.annotation.Exporter;
import io.wellazo.teston.agent.web.utils.SeleniumClient;
import io.wellazo.teston.agent.web.utils.SeleniumDriverContext;
import io.wellazo.teston.test.web.scene.cases.model.WebSceneStep;
import io.wellazo.teston.test.web.scene.execute.model.WebSceneTestRequest;
import io.wellazo.teston.test.web.scene.execute.model.WebSceneTestResponse;
import io.wellazo.teston.test.web.scene.instance.model.WebSceneInstance;
import io.wellazo.teston.test.web.scene.instance.model.WebSceneInstanceStep;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Exporter
@Service
public class WebSceneTestServiceImpl implements WebSceneTestService {

    @Autowired
    SeleniumClient seleniumClient;

    @Autowired
    SeleniumDriverContext seleniumDriverContext;

    private static Logger logger = LoggerFactory.getLogger(WebSceneTestServiceImpl.class);

    /**
     * Holds the steps of the most recent run only; exeStep assigns a new list at its start, so
     * result() reports the latest run.
     */
    private List<WebSceneInstanceStep> webSceneInstanceStepList = null;

    /**
     * Is 1 while a scenario runs and 0 once exeStep reaches its end; if exeStep throws before that
     * point, it stays 1.
     */
    Integer status = 0;

    @Override
    public void execute(WebSceneTestRequest webSceneTestRequest) {

        status = 1;
        exeStep(webSceneTestRequest);

    }

    @Override
    public WebSceneTestResponse result(){
        WebSceneInstance webSceneInstance = processInstance(webSceneInstanceStepList);
        WebSceneTestResponse webSceneTestResponse = new WebSceneTestResponse();
        webSceneTestResponse.setWebUnitResultList(webSceneInstanceStepList);
        webSceneTestResponse.setWebSceneInstance(webSceneInstance);
        return webSceneTestResponse;
    }

    @Override
    public Integer status(){
        return status;
    }

    private void exeStep(WebSceneTestRequest webSceneTestRequest){
        WebDriver webDriver;

        // Every branch, including an empty or unrecognised driver name, obtains a Chrome driver.
        if(!ObjectUtils.isEmpty(webSceneTestRequest.getWebDriver())) {
            switch (webSceneTestRequest.getWebDriver()) {
                case "chrome":
                    webDriver = seleniumDriverContext.chromeDriver();
                    break;
                default:
                    webDriver = seleniumDriverContext.chromeDriver();
                    break;
            }
        }else {
            webDriver = seleniumDriverContext.chromeDriver();
        }

        List<WebSceneStep> webSceneStepList = webSceneTestRequest.getWebSceneStepList();

        webSceneInstanceStepList = new ArrayList<>();
        for (WebSceneStep webSceneStep : webSceneStepList) {
            WebSceneInstanceStep webSceneInstanceStep = new WebSceneInstanceStep();

            try {
                String actionType = webSceneStep.getActionType();
                String parameter = webSceneStep.getParameter();

                String location = webSceneStep.getLocation();
                String locationValue = webSceneStep.getLocationValue();

                webSceneInstanceStep.setLocation(location);
                webSceneInstanceStep.setLocationValue(locationValue);
                webSceneInstanceStep.setActionType(actionType);
                webSceneInstanceStep.setParameter(parameter);

                WebElement webElement = null;

                // Steps without a location get a null element, leaving SeleniumClient to carry out
                // the action without one.
                if(!ObjectUtils.isEmpty(location)){
                    webElement = seleniumClient.location(location, locationValue, webDriver);
                }


                // Only the action is timed, not the element lookup; durations are in milliseconds.
                double startTime=System.currentTimeMillis();

                seleniumClient.doAction(actionType, parameter, webElement,location,webDriver);

                double endTime=System.currentTimeMillis();

                // Result 1 and a duration are set only when both lookup and action succeed; a
                // failed step gets result 0 and no duration.
                webSceneInstanceStep.setResult(1);
                webSceneInstanceStep.setDuration(endTime-startTime);

            } catch (Exception e) {

               // Any exception from the lookup or the action, including the ApplicationException
               // that doAction throws, fails just this step and the loop moves on to the next.
               webSceneInstanceStep.setResult(0);


            }
            webSceneInstanceStepList.add(webSceneInstanceStep);
        }

        webDriver.quit();
        status = 0;

    }

        /**
         * The overall result is 0 if any step failed, else 1, and the fail count is steps minus
         * passes. For example, 4 steps with one failure give result 0, pass 3, fail 1 and rate
         * "75.00%".
         */
        private WebSceneInstance processInstance(List<WebSceneInstanceStep> webSceneInstanceStepList){
            WebSceneInstance webSceneInstance = new WebSceneInstance();
            webSceneInstance.setStepNum(webSceneInstanceStepList.size());// 步骤总数

            int result = 1;
            int pass = 0;
            Double total = 0.0;

            for (WebSceneInstanceStep webSceneInstanceStep : webSceneInstanceStepList) {
                if (webSceneInstanceStep.getResult()==0) {
                    result = 0;// 是否执行成功
                }
                // Steps without a duration, such as failed ones, are skipped, so the total covers
                // timed steps only.
                if(!ObjectUtils.isEmpty(webSceneInstanceStep.getDuration())){

                    Double duration = webSceneInstanceStep.getDuration();
                    total = total + duration; // 步骤总耗时

                }

                // pass计算
                if (webSceneInstanceStep.getResult()==1) {
                    pass++;
                }
            }

            webSceneInstance.setResult(result);
            webSceneInstance.setTotalDuration(total);
            webSceneInstance.setPassNum(pass);
            webSceneInstance.setFailNum(webSceneInstance.getStepNum()-webSceneInstance.getPassNum()); // 步骤失败总数
            webSceneInstance.setPassRate(countProcess(webSceneInstance.getPassNum(),webSceneInstance.getStepNum())); // 步骤成功率
            return webSceneInstance;
        }

        private String countProcess(Integer passNum,Integer stepNum){
            // Dividing as doubles keeps the fraction: 2 of 3 gives 0.666…, formatted as "66.67%".
            // With zero steps this is 0.0/0.0, which yields NaN rather than an exception.
            double num = Double.valueOf(passNum) / Double.valueOf(stepNum) ;
            DecimalFormat df=new DecimalFormat("0.00%");//建立百分比格式化用模式
            return df.format(num);
        }

}
