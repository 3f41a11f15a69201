package io.wellazo.teston.agent.web.scene;

import io.wellazo.teston.test.web.scene.execute.model.WebSceneTestRequest;
import io.wellazo.teston.test.web.scene.execute.model.WebSceneTestResponse;

/**
 * web场景测试
 */
public interface WebSceneTestService {

    /**
     * 执行场景步骤
     */
    void execute(WebSceneTestRequest webSceneTestRequest);

    /**
     * 最近一次执行的结果
     */
    WebSceneTestResponse result();

    /**
     * 执行状态：1 执行中，0 未执行
     */
    Integer status();
}
