// Stand-in for com.tbruyelle.rxpermissions.Permission (RxPermissions for RxJava 1, not served): the
// outcome of one runtime permission request.
package com.tbruyelle.rxpermissions;

/**
 * No equals or hashCode, unlike the library's class.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /**
     * True when the user denied it but the system still lets the app ask again.
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
