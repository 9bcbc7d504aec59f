// Stand-in for com.ashokvarma.bottomnavigation's BottomNavigationItem: a tab's icon, label and
// active colour.
package com.ashokvarma.bottomnavigation;

public class BottomNavigationItem {

    final int iconResource;
    final String title;
    int activeColorResource = android.R.color.black;

    public BottomNavigationItem(int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }

    public BottomNavigationItem setActiveColorResource(int activeColorResource) {
        this.activeColorResource = activeColorResource;
        return this;
    }
}
