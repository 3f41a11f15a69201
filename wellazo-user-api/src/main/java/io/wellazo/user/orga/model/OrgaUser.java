/*
 * Links one user to one organization; both ends are required and annotated for flattening to ids
 * and joining back.
 */
package io.wellazo.user.orga.model;

import io.wellazo.beans.annotation.Mapper;
import io.wellazo.beans.annotation.Mapping;
import io.wellazo.beans.annotation.Mappings;
import io.wellazo.core.BaseModel;
import io.wellazo.join.annotation.Join;
import io.wellazo.join.annotation.JoinQuery;
import io.wellazo.user.user.model.User;

import javax.validation.constraints.NotNull;

/**
 * 组织用户关联模型
 */
@Mapper
@Join
public class OrgaUser extends BaseModel{

	private String id;

	/**
	 * Flattened to userId from user.id, and joined back by the User's id.
	 */
	@NotNull
	@Mappings({
			@Mapping(source = "user.id", target = "userId")
	})
	@JoinQuery(key = "id")
	private User user;

	/**
	 * Keyed by orgaId rather than id, both when flattened and when joined back.
	 */
	@NotNull
	@Mappings({
			@Mapping(source = "orga.orgaId", target = "orgaId")
	})
	@JoinQuery(key = "orgaId")
	private Orga orga;

	public String getId() {
        return id;
    }

	public void setId(String id) {
        this.id=id;
    }

	public User getUser() {
        return user;
    }

	public void setUser(User user) {
        this.user=user;
    }

	public Orga getOrga() {
        return orga;
    }

	public void setOrga(Orga orga) {
        this.orga=orga;
    }
}
