/*
 * Implements the access-token queries with iBATIS through BaseDaoIbatis. Each method runs a mapped
 * statement whose name is the T_UUD_ACCESS_TOKEN namespace plus a statement id.
 */
package com._21cn.open.appKey.dao.ibatis;

import com._21cn.framework.base.db.ibatis.BaseDaoIbatis;
import com._21cn.framework.util.PageHashMap;
import com._21cn.open.appKey.dao.AccessTokenDao;
import com._21cn.open.appKey.entity.AccessToken;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.stereotype.Repository;

@Repository("accessTokenDao")
public class AccessTokenDaoImpl extends BaseDaoIbatis<AccessToken> implements AccessTokenDao {

	public AccessTokenDaoImpl() {
		this.setNameSpace("T_UUD_ACCESS_TOKEN");
	}

	/**
	 * Spring injects the sqlMapClient bean here and hands it to the base class, which the template
	 * calls below depend on.
	 */
	@Required
	@Autowired
	@Qualifier("sqlMapClient")
	public void setSqlMapClientAutowired(SqlMapClient sqlMapClient) {
		super.setSqlMapClient(sqlMapClient);
	}
	
	/**
	 * 根据条件分页查询
	 */
	public PageHashMap<Long, AccessToken> selectMapByMap(
			Map<String, Object> filter, int startPage, int limit, boolean total) {
		// Runs T_UUD_ACCESS_TOKEN.selectByMap with the filter map, pages it by startPage and
		// limit, and keys each row in the result by its id column.
		return queryforPageMap(this.getNameSpace() + ".selectByMap", filter, startPage, limit, total, "id");
	}

	public AccessToken getByAccessToken(String accessToken) {
		return (AccessToken) getSqlMapClientTemplate().queryForObject(getNameSpace() + ".selectByAccessToken", accessToken);
	}

	
}
