/*
 * Declares operations on UserGroupUser records: single and batch create, update, delete, lookups
 * by id, id list or all, and a filtered list by query. @JoinProvider binds the interface to the
 * UserGroupUser model. The annotated findOne, findList and findAllUserGroupUser are the lookups it
 * tags.
 */
package io.wellazo.user.usergroup.service;

import io.wellazo.join.annotation.FindAll;
import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.user.usergroup.modal.UserGroupUser;
import io.wellazo.user.usergroup.modal.UserGroupUserQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JoinProvider( model = UserGroupUser.class)
public interface UserGroupUserService {
    /**
     * 创建用户组成员信息
     * @param userGroupUser UserGroupUser
     * @return id
     */
    String createUserGroupUser(@NotNull @Valid UserGroupUser userGroupUser);

    /**
     * Unlike createUserGroupUser it returns nothing, so callers get no generated id back.
     */
    void createBatchUserGroupUser(@NotNull @Valid UserGroupUser userGroupUser);

    /**
     * 更新用户组成员信息
     * @param userGroupUser UserGroupUser
     */
    void updateUserGroupUser(@NotNull @Valid UserGroupUser userGroupUser);


    /**
     * 删除用户组成员信息
     * @param id id
     */
    void deleteUserGroupUser(@NotNull String id);

    UserGroupUser findUserGroupUser(@NotNull String id);

    @FindAll
    List<UserGroupUser> findAllUserGroupUser();

    @FindOne
    UserGroupUser findOne(@NotNull String id);

    @FindList
    List<UserGroupUser> findList(@NotNull List<String> idList);

    List<UserGroupUser> findUserGroupUserList(UserGroupUserQuery userGroupUserQuery);

}
