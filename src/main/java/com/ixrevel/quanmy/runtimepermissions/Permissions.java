/*
 * Enumerates three outcomes: granted, denied, or not found.
 */
package com.ixrevel.quanmy.runtimepermissions;

enum Permissions
{
    GRANTED,
    DENIED,
    NOT_FOUND
}
