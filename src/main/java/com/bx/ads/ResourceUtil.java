/*
 * Each lookup asks getIdentifier for the name under one resource type (layout, id or drawable) in
 * the context's package. A misspelled or absent name returns 0, which callers must check before
 * inflating or finding views.
 */
package com.bx.ads;

import android.content.Context;

/** Finds the app's resources by name; 0 when there is none. */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
