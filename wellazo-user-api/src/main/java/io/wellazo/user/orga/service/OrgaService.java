package io.wellazo.user.orga.service;

import io.wellazo.join.annotation.FindAll;
import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.user.orga.model.Orga;
import io.wellazo.user.orga.model.OrgaQuery;
import io.wellazo.user.orga.model.UpdateOrgaSort;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * 组织接口
 */
@JoinProvider(model =Orga.class )
public interface OrgaService {
    /**
     * 创建组织
     * @param orga 组织信息
     * @return 组织id
     */
    String createOrga(@NotNull @Valid Orga orga);

    /**
     * 更新组织
     * @param orga 组织信息
     */
    void updateOrga(@NotNull @Valid Orga orga);

    /**
     * 删除组织
     * @param id 组织id
     */
    void deleteOrga(@NotNull String id);

    /**
     * 查询组织信息
     * @param id 组织id
     * @return Orga 组织信息
     */
    @FindOne
    Orga findOne(@NotNull String id);

    /**
     * Batch lookup marked for join resolution; takes a list of organization ids and returns the
     * matching organizations.
     */
    @FindList
    public List<Orga> findList (List<String> idList);

    /**
     * 查询组织信息
     * @param orgaId 组织id
     * @return Orga 组织信息
     */
    Orga findOrga(@NotNull String orgaId);

    /**
     * 查询所有组织信息
     * @return OrgaList 组织信息集合
     */
    @FindAll
    List<Orga> findAllOrga();

    /**
     * 根据条件查询组织
     * @param orgaQuery 条件
     * @return OrgaList 组织信息集合
     */
    List<Orga> findOrgaList(OrgaQuery orgaQuery);

    /**
     * 查询根节点组织
     * @return OrgaList 组织信息集合
     */
    List<Orga> findRootOrgaList();

    /**
     * 根据条件树形结构查询组织
     * @param orgaQuery 条件
     * @return OrgaList 组织信息集合
     */
    List<Orga> findOrgaTree(OrgaQuery orgaQuery);

    /**
     * 根据条件树形结构模糊查询组织
     * @param orgaQuery 条件
     * @return OrgaList 组织信息集合
     */
    List<Orga> searchOrgaTree(OrgaQuery orgaQuery);

    /**
     * 查询最大排序值
     * @return 最大排序值
     */
    Orga findMaxSort();

    /**
     * 批量更新组织排序
     * @param updateOrgaSort 更新模型
     */
    void bathUpdateOrgaSort(UpdateOrgaSort updateOrgaSort);

    /**
     * Takes the organization id, its name, the WeChat department id and the user directory id as
     * separate values, so callers supply the id themselves instead of building an Orga model.
     */
    void createWeChatOrga(String id ,String orgaName, String weChatDeptId, String dirId);
}
