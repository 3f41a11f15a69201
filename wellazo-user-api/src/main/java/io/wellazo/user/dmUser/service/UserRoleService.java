/*
 * Declares creation of a user's default system roles, keyed by user id.
 */
package io.wellazo.user.dmUser.service;

/**
 * 用户角色接口
 */
public interface UserRoleService {

	void createSystemDefaultRoles(String userId);
}
