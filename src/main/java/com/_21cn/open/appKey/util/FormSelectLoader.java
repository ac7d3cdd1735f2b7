/*
 * Sorted table mapping status codes 0, 1 and 2 to the labels paused, in use and pending deletion;
 * getStatusMap returns the shared mutable map itself.
 */
package com._21cn.open.appKey.util;

import java.util.SortedMap;
import java.util.TreeMap;

public class FormSelectLoader {
	public static final SortedMap< Integer , String > STATUS_MAP = new TreeMap< Integer , String >();
	static
	{
		STATUS_MAP.put( 0 , "暂停" );
		STATUS_MAP.put( 1 , "使用中" );
		STATUS_MAP.put( 2 , "待删除" );
	}
	public static SortedMap< Integer , String > getStatusMap()
	{
		return STATUS_MAP;
	}
}
