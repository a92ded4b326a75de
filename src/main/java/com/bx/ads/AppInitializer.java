/*
 * Provides an application-start hook, onAppCreate, whose body is empty.
 */
package com.bx.ads;

import android.app.Application;

public class AppInitializer {

    public void onAppCreate(Application app) {
    }

}
