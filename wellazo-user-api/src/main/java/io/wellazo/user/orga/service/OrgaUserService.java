package io.wellazo.user.orga.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.user.orga.model.OrgaUser;
import io.wellazo.user.orga.model.OrgaUserQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * 组织用户关联接口
 */
@JoinProvider(model =OrgaUser.class )
public interface OrgaUserService {
	/**
	 * 创建
	 * @param orgaUser 创建实体信息
	 * @return 关联id
	 */
    String createUserOrga(@NotNull @Valid OrgaUser orgaUser);

    /**
     * 更新
     * @param orgaUser 实体信息
     */
    void updateUserOrga(@NotNull @Valid OrgaUser orgaUser);

    /**
     * 删除
     * @param id 用户组织关联id
     */
    void deleteUserOrga(@NotNull String id);

    /**
     * 查询信息
     * @param id 用户组织关联id
     * @return OrgaUser 组织用户信息
     */
    public OrgaUser findUserOrga(@NotNull String id);

    /**
     * 查询所有信息
     * @return OrgaUserList 组织用户信息
     */
    public List<OrgaUser> findAllUserOrga();

    /**
     * 根据条件查询
     * @param orgaUserQuery 查询条件
     * @return OrgaUserList 组织用户信息
     */
    public List<OrgaUser> findUserOrgaList(OrgaUserQuery orgaUserQuery);

    /**
     * 根据条件分页查询
     * @param orgaUserQuery 查询条件
     * @return Pagination 组织用户分页信息
     */
    public Pagination<OrgaUser> findUserOrgaPage(OrgaUserQuery orgaUserQuery);

    /**
     * Takes separate ids instead of an OrgaUser model, like the createUserOrga(orgaId, userId)
     * overload below; the first argument is named id and links userId to an organization during
     * WeChat synchronization.
     */
    void syncWeChatOrgaRelUser(String id , String userId);

    /**
     * 创建组织用户关联
     * @param orgaId 组织id
     * @param userId 用户id
     */
    void createUserOrga(String orgaId , String userId);

    /**
     *  根据用户id删除组织用户
     * @param userId 用户id
     */
    void deleteUserOrgaByUserId(String userId);
}
