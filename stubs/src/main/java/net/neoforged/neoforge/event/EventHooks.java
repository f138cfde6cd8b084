// Stand-in for NeoForge 21.1: hooks the game calls to fire NeoForge events.
package net.neoforged.neoforge.event;

import javax.annotation.Nullable;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

public class EventHooks {
    /** Posts FinalizeSpawnEvent, then finalizes the mob. */
    @Nullable
    public static SpawnGroupData finalizeMobSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData) {
        // Unlike NeoForge, listeners' edits and spawn cancellation are ignored, and finalizeSpawn
        // always runs.
        NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, level, difficulty, spawnType, spawnData));
        return mob.finalizeSpawn(level, difficulty, spawnType, spawnData);
    }
}
