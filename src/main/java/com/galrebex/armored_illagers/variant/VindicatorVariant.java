/*
 * A vindicator's look: three armor tiers plus the chef. The id is saved and sent in the low byte
 * of the packed sync value, so it must stay below 256.
 */
package com.galrebex.armored_illagers.variant;

public enum VindicatorVariant {
    NORMAL, GOLD, DIAMOND, CHEF;

    /**
     * The id is the declaration order, so constants may only ever be added at the end.
     */
    public int getId() {
        return ordinal();
    }

    /**
     * An id that matches no constant gives NORMAL, the default.
     */
    public static VindicatorVariant byId(int id) {
        VindicatorVariant[] all = values();
        return id >= 0 && id < all.length ? all[id] : NORMAL;
    }
}
