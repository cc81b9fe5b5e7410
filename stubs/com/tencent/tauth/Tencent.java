// Stand-in for the QQ connect SDK's Tencent: QQ sign-in is a service; only the permission flag is kept.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
