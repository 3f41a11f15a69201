package io.wellazo.user.dmUser.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.join.annotation.FindAll;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.user.dmUser.model.DmUser;
import io.wellazo.user.dmUser.model.DmUserQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * 用户接口
 */
@JoinProvider(model =DmUser.class )
public interface DmUserService {

	/**
	 * 创建用户
	 * @param dmUser 用户信息
	 * @return 用户id
	 */
    String createDmUser(@NotNull @Valid DmUser dmUser);


	/**
	 * 创建用户,不创建角色关联用户
	 * @param dmUser 用户信息
	 * @return 用户id
	 */
	String createDmUserNOLinkRole(@NotNull @Valid DmUser dmUser);

	/**
	 * 更新用户
	 * @param dmUser 用户信息
	 */
	void updateDmUser(@NotNull @Valid DmUser dmUser);

    /**
     * 删除用户
     * @param id 用户id
     */
    void deleteDmUser(@NotNull String id);

    /**
	 * 根据域id删除用户
	 * @param domainId
	 */
	public void deleteDmUserByDomainId(@NotNull String domainId);

    /**
     * 查询用户信息
     * @param id 用户id
	 * @return dmUser 用户信息
     */
	@FindOne
    DmUser findDmUser(@NotNull String id);

	/**
	 * 查询所有用户信息
	 * @return dmUserList 用户信息集合
	 */
	@FindAll
	List<DmUser> findAllDmUser();

	/**
	 * 根据条件查询用户
	 * @param dmUserQuery 条件
	 * @return dmUserList 用户信息集合
	 */
	List<DmUser> findDmUserList(DmUserQuery dmUserQuery);

    /**
     * 根据条件分页查询用户
     * @param dmUserQuery 分页条件
	 * @return DmUserPage 用户信息
     */
	Pagination<DmUser> findDmUserPage(DmUserQuery dmUserQuery);
    
}
