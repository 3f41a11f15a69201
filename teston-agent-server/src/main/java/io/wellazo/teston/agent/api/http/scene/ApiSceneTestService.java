package io.wellazo.teston.agent.api.http.scene;

import io.wellazo.teston.test.apix.http.scene.execute.model.ApiSceneTestRequest;
import io.wellazo.teston.test.apix.http.scene.execute.model.ApiSceneTestResponse;

/**
 * 接口场景测试
 */
public interface ApiSceneTestService {

    /**
     * 执行场景下的接口，返回接口实例及场景实例
     */
    ApiSceneTestResponse execute(ApiSceneTestRequest apiSceneTestRequest);
}
