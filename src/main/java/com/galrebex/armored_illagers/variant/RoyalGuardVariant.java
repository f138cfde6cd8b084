/*
 * A royal guard's armor tier; it picks the body and helmet textures and the weapon band. The id
 * is what the attachment saves and the sync payload sends.
 */
package com.galrebex.armored_illagers.variant;

public enum RoyalGuardVariant {
    NORMAL, GOLD, DIAMOND;

    /**
     * The id is the declaration order, so constants may only ever be added at the end.
     */
    public int getId() {
        return ordinal();
    }

    /**
     * An id that matches no constant gives NORMAL, the default.
     */
    public static RoyalGuardVariant byId(int id) {
        RoyalGuardVariant[] all = values();
        return id >= 0 && id < all.length ? all[id] : NORMAL;
    }
}
