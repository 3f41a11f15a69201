package io.wellazo.user.dmVUser.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.join.annotation.FindAll;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.user.dmVUser.model.DmVUser;
import io.wellazo.user.dmVUser.model.DmVUserQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * 虚拟用户接口
 */
@JoinProvider(model =DmVUser.class )
public interface DmVUserService {

    /**
     * 创建虚拟用户
     * @param dmVUser 虚拟用户信息
     * @return 虚拟用户id
     */
    String createDmVUser(@NotNull @Valid DmVUser dmVUser);

    /**
     * 更新虚拟用户
     * @param dmVUser 虚拟用户信息
     */
    void updateDmVUser(@NotNull @Valid DmVUser dmVUser);

    /**
     * 删除虚拟用户
     * @param id 虚拟用户id
     */
    void deleteDmVUser(@NotNull String id);

    /**
     * 查询虚拟用户信息
     * @param id 虚拟用户id
     * @return dmVUser 虚拟用户信息
     */
    @FindOne
    DmVUser findDmVUser(@NotNull String id);

    /**
     * 查询所有虚拟用户信息
     * @return dmVUserList 虚拟用户信息集合
     */
    @FindAll
    List<DmVUser> findAllDmVUser();

    /**
     * 根据条件查询虚拟用户
     * @param dmVUserQuery 条件
     * @return dmVUserList 虚拟用户信息集合
     */
    List<DmVUser> findDmVUserList(DmVUserQuery dmVUserQuery);

    /**
     * 根据条件分页查询虚拟用户
     * @param dmVUserQuery 分页条件
     * @return 虚拟用户信息
     */
    Pagination<DmVUser> findDmVUserPage(DmVUserQuery dmVUserQuery);
    
}
