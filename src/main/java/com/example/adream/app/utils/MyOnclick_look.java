package com.example.adream.app.utils;

/**
 * The save or stay button of a dialog was tapped.
 */
public interface MyOnclick_look {
    void look();
}
