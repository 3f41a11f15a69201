/*
 * Runs a batch of web scene tests one after another by handing each scene request to the scene
 * test service, and keeps the scene summary produced after each run. execute must finish before
 * exeResult, which ignores its argument and wraps whatever list the latest execute stored.
 */
package io.wellazo.teston.agent.web.perf;

import io.wellazo.rpc.annotation.Exporter;
import io.wellazo.teston.agent.web.scene.WebSceneTestService;
import io.wellazo.teston.test.web.perf.execute.model.WebPerfTestRequest;
import io.wellazo.teston.test.web.perf.execute.model.WebPerfTestResponse;
import io.wellazo.teston.test.web.scene.execute.model.WebSceneTestRequest;
import io.wellazo.teston.test.web.scene.instance.model.WebSceneInstance;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Exporter
@Service
public class WebPerfTestServiceImpl implements WebPerfTestService {
    private static Logger logger = LoggerFactory.getLogger(WebPerfTestServiceImpl.class);

    @Autowired
    WebSceneTestService webSceneTestService;

    private List<WebSceneInstance> webSceneInstanceList;

    private int count = 0;



    @Override
    public void execute(WebPerfTestRequest webPerfTestRequest){
        // Each run fills its own list and then replaces the field, so results from an earlier or a
        // concurrent run are never mixed into a later exeResult.
        List<WebSceneInstance> webSceneInstanceList = new ArrayList<>();
        for (WebSceneTestRequest webSceneTestRequest : webPerfTestRequest.getWebSceneTestRequestList()) {
            webSceneTestService.execute(webSceneTestRequest);
            // result() is read straight after each execute because the scene service keeps only
            // its latest step list in a field, which the next execute replaces.
            webSceneInstanceList.add(webSceneTestService.result().getWebSceneInstance());
        }
        this.webSceneInstanceList = webSceneInstanceList;
    }

    @Override
    public WebPerfTestResponse exeResult(WebPerfTestRequest webPerfTestRequest){
        WebPerfTestResponse webPerfTestResponse = new WebPerfTestResponse();
        // Until an execute has completed, the field is still null, so the response carries a null
        // list.
        webPerfTestResponse.setWebSceneInstanceList(webSceneInstanceList);

        return webPerfTestResponse;
    }
}
