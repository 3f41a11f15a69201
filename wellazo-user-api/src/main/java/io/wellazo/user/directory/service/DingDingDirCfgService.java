package io.wellazo.user.directory.service;

import io.wellazo.user.directory.model.DingDingAccesser;
import io.wellazo.user.directory.model.DingDingCfg;
import io.wellazo.user.directory.model.DingDingRelUserDirCfgQuery;
import io.wellazo.user.directory.model.DingdingDepartment;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * 钉钉
 */
public interface DingDingDirCfgService {

    /**
     * 创建-钉钉配置信息
     * @param dingDingCfg 钉钉信息
     * @return id
     */
    public String create(@NotNull @Valid DingDingCfg dingDingCfg);

    /**
     * 更新钉钉配置
     * @param dingDingCfg 钉钉配置
     */
    void update(@NotNull @Valid DingDingCfg dingDingCfg);

    /**
     * 查询与用户域关联的钉钉配置
     * @param relUserDirectoryCfg 查询参数
     * @return  钉钉配置
     */
    DingDingCfg findOne(@NotNull DingDingRelUserDirCfgQuery relUserDirectoryCfg);

    /**
     * 根据id查询钉钉配置
     * @param id id
     * @return 钉钉配置
     */
    DingDingCfg findById(@NotNull String id);


    /**
     * 同步钉钉配置
     * @param accesser
     * @param orgList
     * @throws Exception
     */
    void asyncDingDing(DingDingAccesser accesser, List<DingdingDepartment> orgList) throws Exception;
}
