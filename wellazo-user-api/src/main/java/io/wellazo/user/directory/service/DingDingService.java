/*
 * Declares calls against the DingDing API, each taking a DingDingAccesser that holds the
 * configuration and returning a typed response model. Besides fetching an access token, the
 * methods go from the department list, to the user ids of one department, to a single user's
 * details. They can also resolve a user from a temporary auth code or from a unionid.
 */
package io.wellazo.user.directory.service;

import io.wellazo.user.directory.model.DingDingAccesser;
import io.wellazo.user.directory.model.DingDingOapiSnsGetuserinfoBycodeResponse;
import io.wellazo.user.directory.model.DingDingOapiUserGetResponse;
import io.wellazo.user.directory.model.DingDingUserGetByUnionIdResponse;
import io.wellazo.user.directory.model.DingdingOapiDepartmentListResponse;
import io.wellazo.user.directory.model.DingdingOapiUserSimplelistResponse;

/**
 * 钉钉接口
 */
public interface DingDingService {

    /**
     * 获取钉钉accessToken
     * @param dingDingAccesser
     */
    String getToken(DingDingAccesser dingDingAccesser);

    /**
     * 获取部门
     * @param dingDingAccesser 钉钉配置信息
     */
    DingdingOapiDepartmentListResponse getDepartment(DingDingAccesser dingDingAccesser);


    /**
     * 查询部门的所有用户id
     * @param dingDingAccesser
     * @param deptId
     * @return
     */
    DingdingOapiUserSimplelistResponse getDepartmentUser(DingDingAccesser dingDingAccesser, Long deptId);

    /**
     * 根据钉钉用户id获取用户详情
     * @param dingDingAccesser 钉钉配置信息
     * @param userid userid
     * @return
     */
    DingDingOapiUserGetResponse getUserById(DingDingAccesser dingDingAccesser,String userid);

    /**
     * Takes the department as a String, unlike the Long id in getDepartmentUser, and returns an
     * untyped Object.
     */
    Object pushUser(DingDingAccesser accesser, String department, String userId);

    DingDingOapiSnsGetuserinfoBycodeResponse getUserByCode(DingDingAccesser dingDingAccesser, String tmpAuthCode);

    DingDingUserGetByUnionIdResponse getUserByUnionid(DingDingAccesser dingDingAccesser, String unionid);
}
