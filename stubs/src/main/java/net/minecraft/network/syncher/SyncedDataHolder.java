// Stand-in for Minecraft 1.21.1 (mojang names): SyncedDataHolder, what owns a SynchedEntityData (an entity).
package net.minecraft.network.syncher;

import java.util.List;

public interface SyncedDataHolder {
    default void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
    }

    default void onSyncedDataUpdated(List<SynchedEntityData.DataValue<?>> values) {
    }
}
