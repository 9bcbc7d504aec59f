/*
 * Holds one app-specific permission name as a string constant.
 */
package com.elreza.footballvideostatus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.elreza.footballvideostatus.permission.C2D_MESSAGE";
    }
}
