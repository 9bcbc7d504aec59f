package com.elreza.footballvideostatus.Utils;

/**
 * One row of the sliding menu: its title and icon.
 */
public class slidingMenuItem {

    private final String title;
    /**
     * A drawable resource id, passed to ImageView.setImageResource by SlidingMenuAdapter.
     */
    private final int icon;

    public slidingMenuItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
