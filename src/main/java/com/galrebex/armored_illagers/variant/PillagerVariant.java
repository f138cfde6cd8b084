/*
 * A pillager's armor tier. The id is what the attachment saves and the sync payload sends,
 * so the ids must not change once worlds hold them.
 */
package com.galrebex.armored_illagers.variant;

public enum PillagerVariant {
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
    public static PillagerVariant byId(int id) {
        PillagerVariant[] all = values();
        return id >= 0 && id < all.length ? all[id] : NORMAL;
    }
}
