package com.android.launcher3;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import projekt.launcher.R;

/**
 * The home screen activity.
 */
public class Launcher extends BaseActivity {

    public static Launcher getLauncher(Context context) {
        if (context instanceof Launcher) {
            return (Launcher) context;
        }
        return (Launcher) ((ContextWrapper) context).getBaseContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
    }
}
