/*
 * Two app-op checks for the current app's uid and package, each true only when the returned mode
 * is MODE_ALLOWED. checkPermission reads the public usage-stats op. isAllowed calls the int-based
 * checkOpNoThrow through reflection with a fixed op number. If that method is missing or the call
 * fails, it logs and returns false.
 */
package com.example.adream.app.autonomy;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Method;

public class QUtils {

    /** Usage access, which ForegroundUtil needs to tell the app in front. */
    public static boolean checkPermission(Activity activity) {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), activity.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;

    }

    /**
     * 小米后台弹出权限
     */
    public static boolean isAllowed(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            //反射获取OP的方法
            Method checkOp = ops.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            int op = 10021; //后台弹出
            int mode = (int) checkOp.invoke(ops, op, Process.myUid(), context.getPackageName());

            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e("AppUtils", "not support");
            return false;
        }
    }
}
