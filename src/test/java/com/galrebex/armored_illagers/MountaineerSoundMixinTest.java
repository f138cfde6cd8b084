package com.galrebex.armored_illagers;

import static org.junit.jupiter.api.Assertions.*;

import com.galrebex.armored_illagers.sound.ModSounds;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.biome.Biomes;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.host.StandInHost;

/** J23: the Vindicator mixin, applied by the host, swaps a mountaineer's idle, hurt and death sounds. */
class MountaineerSoundMixinTest {
    // Vindicator must not load before the host applies the mixin: only Mob is named here.
    @TempDir
    static Path run;
    static StandInHost host;

    @BeforeAll
    static void start() throws Exception {
        host = StandInHost.start(run, false);
        Config.vindicatorNormalDiamondChance = 1.0; // no chef roll: every vindicator may be a mountaineer
        host.setBiome(new BlockPos(0, 64, 0), Biomes.MEADOW);
    }

    @Test
    void mountaineerSoundsOnlyForMountaineers() {
        assertEquals(List.of(ModSounds.MOUNTAINEER_IDLE.get(), ModSounds.MOUNTAINEER_HURT.get(), ModSounds.MOUNTAINEER_DEATH.get()),
                sounds(new BlockPos(0, 64, 0)));
        assertEquals(List.of(SoundEvents.VINDICATOR_AMBIENT, SoundEvents.VINDICATOR_HURT, SoundEvents.VINDICATOR_DEATH),
                sounds(new BlockPos(0, 64, 30)));
    }

    /** Idle, hurt and death sounds of a vindicator spawned at pos, as the game plays them. */
    private static List<SoundEvent> sounds(BlockPos pos) {
        Mob vindicator = host.spawn(EntityType.VINDICATOR, pos, MobSpawnType.COMMAND);
        host.level.playedSounds.clear();
        vindicator.playAmbientSound();
        vindicator.hurt(host.level.damageSources().generic(), 1.0F);
        vindicator.hurt(host.level.damageSources().generic(), 1000.0F);
        return List.copyOf(host.level.playedSounds);
    }
}
