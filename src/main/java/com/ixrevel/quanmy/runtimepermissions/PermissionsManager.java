/*
 * Collects each permission the manifest requests that check reports as DENIED and asks for them in
 * one batch with request code 1. When nothing is left to ask for, it calls onGranted at once.
 * check counts a permission as missing only when it is not yet granted and its base protection
 * level is dangerous.
 */
package com.ixrevel.quanmy.runtimepermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态权限：请求清单中声明且尚未授予的危险权限
 */
public class PermissionsManager {

	private static PermissionsManager instance;

	public static PermissionsManager getInstance() {
		if (instance == null) {
			instance = new PermissionsManager();
		}
		return instance;
	}

	public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
		List<String> toRequest = new ArrayList<>();
		try {
			String[] permissions = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (permissions != null) {
				for (String permission : permissions) {
					if (check(activity, permission) == Permissions.DENIED) {
						toRequest.add(permission);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (toRequest.isEmpty()) {
			// Also reached when the package lookup fails, because the list then stays empty.
			action.onGranted();
		} else {
			activity.requestPermissions(toRequest.toArray(new String[0]), 1);
		}
	}

	// 非危险权限在安装时即已授予
	private Permissions check(Context context, String permission) {
		if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
			return Permissions.GRANTED;
		}
		try {
			PermissionInfo info = context.getPackageManager().getPermissionInfo(permission, 0);
			return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
					? Permissions.DENIED : Permissions.GRANTED;
		} catch (PackageManager.NameNotFoundException e) {
			// Permissions the package manager does not know get NOT_FOUND, which is never added to
			// the request list.
			return Permissions.NOT_FOUND;
		}
	}
}
