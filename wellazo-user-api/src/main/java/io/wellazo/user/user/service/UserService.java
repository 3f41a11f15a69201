/*
 * Declares the operations on User records: create, save, update and delete, and lookups by id, id
 * list, username, query, page and vuser id, plus a count and a verify call that takes a query.
 * @JoinProvider binds the interface to the User model. @FindOne, @FindList and @FindAll tag the
 * lookups by one id, by a list of ids and of every record.
 */
package io.wellazo.user.user.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.join.annotation.FindAll;
import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.user.user.model.User;
import io.wellazo.user.user.model.UserQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JoinProvider( model = User.class)
public interface UserService {
    /**
     * 创建用户信息
     * @param user user
     * @return id
     */
    String createUser(@NotNull @Valid User user);

    /**
     * 保存用户信息
     * @param user user
     * @return id
     */
    String saveUser(User user);

    /**
     * 更新用户信息
     * @param user user
     */
    void updateUser(@NotNull @Valid User user);

    /**
     * 删除用户信息
     * @param id id
     */
    void deleteUser(@NotNull String id);

    @FindOne
    User findOne(@NotNull String id);

    @FindList
    List<User> findList(@NotNull List<String> idList);

    User findUser(@NotNull String id);

    @FindAll
    List<User> findAllUser();

    List<User>  findUserList(UserQuery userQuery);

    User findUserByUsername(String name);

    Pagination<User> findUserPage(UserQuery userQuery);

    User verifyUser(UserQuery userQuery);

    Integer userCount();

    User findAccountById(String userId, String type);

    User findUserByVuserId(String vuserId);
}
