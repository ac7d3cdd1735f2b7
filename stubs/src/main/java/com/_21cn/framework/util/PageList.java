/*
 * Stand-in for the 21CN framework (com._21cn.framework), which no registry serves:
 * one page of a query result.
 */
package com._21cn.framework.util;

import java.util.ArrayList;

public class PageList<T> extends ArrayList<T>
{
    private static final long serialVersionUID = 1L;

    private PageTurn pageTurn = new PageTurn(1, 0, 0);

    public PageTurn getPageTurn()
    {
        return pageTurn;
    }

    public void setPageTurn(PageTurn pageTurn)
    {
        this.pageTurn = pageTurn;
    }
}
