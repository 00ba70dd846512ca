package cn.bmob.v3;

import android.content.Context;

/**
 * Stand-in for the Bmob SDK, which cannot be had here: there is no Bmob service to connect to.
 */
public class Bmob {

    public static void initialize(Context context, String appId) {
    }
}
