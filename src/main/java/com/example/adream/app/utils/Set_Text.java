package com.example.adream.app.utils;

/**
 * Lets the caller fill a dialog's texts once they exist.
 */
public interface Set_Text {
    void set_text();
}
