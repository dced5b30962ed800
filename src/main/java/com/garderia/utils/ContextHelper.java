/*
 * Stores the context it receives; the field is set once, at construction.
 */
package com.garderia.utils;

import android.content.Context;

/**
 * Holds the application context for the crop screen.
 */
public class ContextHelper {
    private final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
