package com.example.adream.app.utils;

/**
 * The close or leave button of a dialog was tapped.
 */
public interface MyOnclick_out {
    void out();
}
