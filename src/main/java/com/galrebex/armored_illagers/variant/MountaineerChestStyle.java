/*
 * The chest piece a mountaineer vindicator wears. NONE (id 0) is the saved default, and the ids
 * 0 to 3 fit the two bits the packed sync value gives them.
 */
package com.galrebex.armored_illagers.variant;

public enum MountaineerChestStyle {
    NONE, SHOULDERS, BACKPACK, SHOULDER_BACKPACK;

    /**
     * The id is the declaration order, so constants may only ever be added at the end.
     */
    public int getId() {
        return ordinal();
    }

    /**
     * An id that matches no constant gives NONE, the default.
     */
    public static MountaineerChestStyle byId(int id) {
        MountaineerChestStyle[] all = values();
        return id >= 0 && id < all.length ? all[id] : NONE;
    }
}
