/*
 * Item info tied to a component name, which it appends to the inherited property dump.
 */
package com.android.launcher3;

import android.content.ComponentName;

public class ComponentItemInfo extends ItemInfo {
    public ComponentName componentName;

    @Override
    public String dumpProperties() {
        return super.dumpProperties() + " componentName=" + componentName;
    }
}
