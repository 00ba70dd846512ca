package cn.bmob.v3.update;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for Bmob's update check. There is no update service here, so it tells the user that
 * no update is available.
 */
public class BmobUpdateAgent {

    public static void update(Context context) {
        Toast.makeText(context, "没有可用的更新", Toast.LENGTH_SHORT).show();
    }
}
