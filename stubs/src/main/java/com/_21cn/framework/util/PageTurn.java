/*
 * Stand-in for the 21CN framework (com._21cn.framework), which no registry serves:
 * the paging state of a result page.
 */
package com._21cn.framework.util;

public class PageTurn
{
    private final int pageNo;
    private final int pageSize;
    private final int rowCount;

    public PageTurn(int pageNo, int pageSize, int rowCount)
    {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.rowCount = rowCount;
    }

    public int getPageNo()
    {
        return pageNo;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public int getRowCount()
    {
        return rowCount;
    }

    public int getPageCount()
    {
        return pageSize <= 0 ? 1 : (rowCount + pageSize - 1) / pageSize;
    }
}
