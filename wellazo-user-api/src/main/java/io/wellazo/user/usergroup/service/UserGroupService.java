/*
 * Declares create, update, delete and lookup operations for UserGroup records, with @JoinProvider
 * binding the interface to that model. Arguments marked @NotNull must be non-null, and a group
 * marked @Valid must also meet its own bean constraints, when method validation is enabled.
 */
package io.wellazo.user.usergroup.service;

import io.wellazo.join.annotation.FindAll;
import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.user.usergroup.modal.UserGroup;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JoinProvider( model = UserGroup.class)
public interface UserGroupService {
    /**
     * 创建用户组
     * @param userGroup UserGroup
     * @return id
     */
    String createUserGroup(@NotNull @Valid UserGroup userGroup);

    /**
     * 更新用户组
     * @param userGroup UserGroup
     */
    void updateUserGroup(@NotNull @Valid UserGroup userGroup);


    /**
     * 删除用户组
     * @param id id
     */
    void deleteUserGroup(@NotNull String id);

    /**
     * Takes the same id as findOne but carries no join annotation.
     */
    UserGroup findUserGroup(@NotNull String id);

    @FindAll
    List<UserGroup> findAllUserGroup();

    @FindOne
    UserGroup findOne(@NotNull String id);

    @FindList
    List<UserGroup> findList(@NotNull List<String> idList);
}
