/*
 * Stand-in for the 21CN framework (com._21cn.framework), which no registry serves:
 * the common service of one table, handing on to its DAO.
 */
package com._21cn.framework.base.db;

import java.util.Map;

import org.apache.log4j.Logger;

import com._21cn.framework.util.PageList;

/**
 * Hands each call straight to the subclass's getBaseDao(); the three-argument getList always asks
 * for the total count.
 */
public abstract class BaseServiceImpl<T> implements BaseService<T>
{
    protected Logger log = Logger.getLogger(getClass());

    protected abstract BaseDao<T> getBaseDao();

    public void insert(T obj)
    {
        getBaseDao().insert(obj);
    }

    public int update(T obj)
    {
        return getBaseDao().update(obj);
    }

    public int update(Map<String, Object> map)
    {
        return getBaseDao().updateByMap(map);
    }

    public int delete(Map<String, Object> map)
    {
        return getBaseDao().deleteByMap(map);
    }

    public T getById(Object id)
    {
        return getBaseDao().selectById(id);
    }

    public PageList<T> getList(Map<String, Object> map, int pageNo, int pageSize)
    {
        return getBaseDao().selectByMap(map, pageNo, pageSize, true);
    }

    public PageList<T> getList(Map<String, Object> map, int pageNo, int pageSize, boolean doCount)
    {
        return getBaseDao().selectByMap(map, pageNo, pageSize, doCount);
    }
}
