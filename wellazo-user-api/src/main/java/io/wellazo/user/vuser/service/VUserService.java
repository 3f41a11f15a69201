/*
 * Declares create, update, delete and lookup operations for VUser records, bound to that model by
 * @JoinProvider. findOne, findList and findAllUser carry the join annotations for one id, a list
 * of ids and every record.
 */
package io.wellazo.user.vuser.service;

import io.wellazo.join.annotation.FindAll;
import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.user.vuser.modal.VUser;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JoinProvider( model = VUser.class)
public interface VUserService {
    /**
     * 创建用户信息
     * @param vUser VUser
     * @return id
     */
    String createVUser(@NotNull @Valid VUser vUser);


    /**
     * 更新用户信息
     * @param vUser VUser
     */
    void updateVUser(@NotNull @Valid VUser vUser);


    /**
     * 删除用户信息
     * @param id id
     */
    void deleteVUser(@NotNull String id);

    @FindOne
    VUser findOne(@NotNull String id);

    @FindList
    List<VUser> findList(@NotNull List<String> idList);

    /**
     * Takes the same id as findOne but carries no join annotation.
     */
    VUser findUser(@NotNull String id);

    @FindAll
    List<VUser> findAllUser();
}
