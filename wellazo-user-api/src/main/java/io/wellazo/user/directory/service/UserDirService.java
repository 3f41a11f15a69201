package io.wellazo.user.directory.service;

import io.wellazo.user.directory.model.UserDir;
import io.wellazo.user.directory.model.UserDirQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * 用户域接口服务
 */
public interface UserDirService {

    /**
     * 根据用户域id查询用户域
     * @param id 用户域id
     * @return 用户域信息
     */
    public UserDir findOne(@NotNull String id);

    /**
     * 查询所有用户域
     * @return 用户域信息集合
     */
    public List<UserDir> findAllUserDir();

    /**
     * 根据用户域id集合查询用户域
     * @param userDirQuery 用户域集合
     * @return 用户域信息集合
     */
    public List<UserDir> findUserDirByIds(@NotNull @Valid UserDirQuery userDirQuery) ;

    /**
     * 根据用户域查询参数更新参数
     * @param userDir 用户域参数
     */
    public void updateUserDir (@NotNull UserDir userDir);

    /**
     * 根据id和状态查询用户域
     * @param id Id
     * @param status 状态
     * @return 用户域集合
     */
    public List<UserDir> findUserDirStatusNotInId (@NotNull String id , @NotNull Integer status);

    /**
     * 根据状态查询用户域
     * @param status 状态
     * @return 用户域集合
     */
    public UserDir findUserDirStatus (@NotNull Integer status);



    /**
     * 查询开启的用户域
     * @return 用户域集合
     */
    public List<UserDir> findOpenList();

}
