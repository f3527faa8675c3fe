/*
 * The app's context, given once by the app when it starts the library.
 */
package com.gl.adnetwork;

import android.content.Context;

public class AppContext {

    private static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
