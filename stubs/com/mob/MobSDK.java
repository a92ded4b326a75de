/*
 * Stand-in for MobSDK (com.mob.MobSDK), the base of the ShareSDK share service that no registry
 * serves: getContext() gives the running application. See README.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
