/*
 * Receives the outcome of one PermissionsManager request; one of the two methods is called once
 * per answered request.
 */
package com.lanvovia.appdlg.hxim.runtimepermissions;

/**
 * 权限申请结果：全部允许时onGranted，任一被拒时onDenied(被拒的权限)，申请被取消时onDenied(null)
 */
public interface PermissionsResultAction {
    void onGranted();

    void onDenied(String permission);
}
