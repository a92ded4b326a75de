/*
 * Empty SurfaceHolder.Callback, so a subclass overrides only the surface create, change or destroy
 * events it needs.
 */
package com.bx.mmxj.listener;

import android.view.SurfaceHolder;

public abstract class AbstractSurfaceCallBack implements SurfaceHolder.Callback {

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
