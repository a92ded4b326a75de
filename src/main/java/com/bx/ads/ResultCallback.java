/*
 * Single-method callback that receives a result as an untyped Object.
 */
package com.bx.ads;

public interface ResultCallback {
    void onResult(Object o);
}
