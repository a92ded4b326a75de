package com.example.adream.app.utils;

/**
 * Lets the caller fill a dialog's views once they exist.
 */
public interface Set_Time {
    void set_time();
}
