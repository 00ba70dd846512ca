/*
 * Holds the permission name string used for push as a compile-time constant.
 */
package com.cn.privomex;

public final class Manifest {
    public static final class permission {
        public static final String push = "cn.bmob.permission.push";
    }
}
