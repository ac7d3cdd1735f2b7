/*
 * Stand-in for the 21CN framework (com._21cn.framework), which no registry serves:
 * one page of a query result, keyed by a property of its rows.
 */
package com._21cn.framework.util;

import java.util.LinkedHashMap;

public class PageHashMap<K, V> extends LinkedHashMap<K, V>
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
