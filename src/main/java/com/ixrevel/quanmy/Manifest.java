/*
 * Holds the app's push-message permission name as a string constant.
 */
package com.ixrevel.quanmy;

public final class Manifest {

  public static final class permission {
    /**
     * 极光推送权限
     */
    public static final java.lang.String JPUSH_MESSAGE = "com.ixrevel.quanmy.permission.JPUSH_MESSAGE";
  }
}
