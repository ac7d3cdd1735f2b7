/*
 * Stand-in for the 21CN permission component (a sign-in and rights service that cannot be had here):
 * it lets every admin action through and writes the operation log to the application log.
 */
package com._21cn.component.permission.api;

import org.apache.log4j.Logger;

public class PermissionHelper
{
    private static final Logger log = Logger.getLogger(PermissionHelper.class);

    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance()
    {
        return INSTANCE;
    }

    /** 权限校验：此替身放行一切操作 */
    public boolean validatePermission(String operation, String resourceCode)
    {
        log.debug("validatePermission " + operation + " " + resourceCode);
        return true;
    }

    /** 操作日志 */
    public void writeLog(String operation, String objectType, String objectIds, String status, String message)
    {
        log.info("writeLog op=" + operation + " type=" + objectType + " ids=" + objectIds + " status=" + status
            + " msg=" + message);
    }
}
