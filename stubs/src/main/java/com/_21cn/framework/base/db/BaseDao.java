/*
 * Stand-in for the 21CN framework (com._21cn.framework), which no registry serves:
 * the common data access of one table.
 */
package com._21cn.framework.base.db;

import java.util.Map;

import com._21cn.framework.util.PageList;

public interface BaseDao<T>
{
    void insert(T obj);

    int update(T obj);

    /** 按 eqId / inIdList 更新 map 中列出的列 */
    int updateByMap(Map<String, Object> map);

    /** 按 eqId / inIdList 删除 */
    int deleteByMap(Map<String, Object> map);

    T selectById(Object id);

    PageList<T> selectByMap(Map<String, Object> map, int pageNo, int pageSize);

    PageList<T> selectByMap(Map<String, Object> map, int pageNo, int pageSize, boolean doCount);
}
