/*
 * Subclasses must handle both the all-granted case and the denial of a single named permission.
 */
package com.ixrevel.quanmy.runtimepermissions;

/**
 * 权限请求结果
 */
public abstract class PermissionsResultAction {

	public abstract void onGranted();

	public abstract void onDenied(String permission);
}
