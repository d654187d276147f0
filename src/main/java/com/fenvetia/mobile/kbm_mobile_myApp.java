/*
 * Holds one app's display name, package name and int icon value, set once in the constructor and
 * read through getters.
 */
package com.fenvetia.mobile;

public class kbm_mobile_myApp {

    String name;
    String packageName;
    int icon;

    public kbm_mobile_myApp(String name, String packageName, int icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getIcon() {
        return icon;
    }
}
