// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2) Permission: a small working replacement written from the app's calls.
package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' Permission: one permission name and whether it is granted.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
