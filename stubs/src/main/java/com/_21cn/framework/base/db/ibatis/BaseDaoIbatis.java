/*
 * Stand-in for the 21CN framework (com._21cn.framework), which no registry serves:
 * the common data access of one table on iBatis, with the statements
 * <nameSpace>.insert|update|updateByMap|deleteByMap|selectById|selectByMap|countByMap.
 */
package com._21cn.framework.base.db.ibatis;

import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

import com._21cn.framework.base.db.BaseDao;
import com._21cn.framework.util.PageHashMap;
import com._21cn.framework.util.PageList;
import com._21cn.framework.util.PageTurn;

/**
 * Runs each call as the iBatis statement <nameSpace>.<operation>, so nameSpace must be set first.
 * queryforPageList treats a page below 1 as page 1 and skips (page-1)*pageSize rows, or fetches
 * every row when pageSize is 0 or less. With doCount it runs the matching count statement
 * (ns.selectByMap becomes ns.countByMap); without it, the total is the number of rows fetched.
 */
public abstract class BaseDaoIbatis<T> extends SqlMapClientDaoSupport implements BaseDao<T>
{
    private String nameSpace;

    public String getNameSpace()
    {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace)
    {
        this.nameSpace = nameSpace;
    }

    public void insert(T obj)
    {
        getSqlMapClientTemplate().insert(nameSpace + ".insert", obj);
    }

    public int update(T obj)
    {
        return getSqlMapClientTemplate().update(nameSpace + ".update", obj);
    }

    public int updateByMap(Map<String, Object> map)
    {
        return getSqlMapClientTemplate().update(nameSpace + ".updateByMap", map);
    }

    public int deleteByMap(Map<String, Object> map)
    {
        return getSqlMapClientTemplate().delete(nameSpace + ".deleteByMap", map);
    }

    @SuppressWarnings("unchecked")
    public T selectById(Object id)
    {
        return (T) getSqlMapClientTemplate().queryForObject(nameSpace + ".selectById", id);
    }

    public PageList<T> selectByMap(Map<String, Object> map, int pageNo, int pageSize)
    {
        return selectByMap(map, pageNo, pageSize, true);
    }

    public PageList<T> selectByMap(Map<String, Object> map, int pageNo, int pageSize, boolean doCount)
    {
        return queryforPageList(nameSpace + ".selectByMap", map, pageNo, pageSize, doCount);
    }

    /**
     * 分页查询；doCount 时以 statementName 对应的 countByMap 统计总数
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected PageList queryforPageList(String statementName, Map params, int pageNo, int pageSize, boolean doCount)
    {
        int page = pageNo < 1 ? 1 : pageNo;
        List rows = pageSize > 0
            ? getSqlMapClientTemplate().queryForList(statementName, params, (page - 1) * pageSize, pageSize)
            : getSqlMapClientTemplate().queryForList(statementName, params);
        PageList list = new PageList();
        list.addAll(rows);
        int rowCount = rows.size();
        if (doCount)
        {
            String countName = statementName.substring(0, statementName.lastIndexOf('.') + 1)
                + statementName.substring(statementName.lastIndexOf('.') + 1).replaceFirst("^select", "count");
            rowCount = ((Number) getSqlMapClientTemplate().queryForObject(countName, params)).intValue();
        }
        list.setPageTurn(new PageTurn(page, pageSize, rowCount));
        return list;
    }

    /**
     * 分页查询，结果以每行的 keyProperty 为键
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected PageHashMap queryforPageMap(String statementName, Map params, int pageNo, int pageSize,
        boolean doCount, String keyProperty)
    {
        PageList list = queryforPageList(statementName, params, pageNo, pageSize, doCount);
        PageHashMap map = new PageHashMap();
        for (Object row : list)
        {
            map.put(new BeanWrapperImpl(row).getPropertyValue(keyProperty), row);
        }
        map.setPageTurn(list.getPageTurn());
        return map;
    }
}
