package com.elreza.footballvideostatus.Utils;

/**
 * One promoted app from the getadsapp reply: its name, store link and icon URL.
 */
public class AdItem {

    /**
     * Each stays null until its setter runs; the grid shows name and icon and opens link on a tap.
     */
    private String name, link, icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
