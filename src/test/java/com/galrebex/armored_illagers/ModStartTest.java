/*
 * Writes a config file holding only a royal_guard section before the host starts, and captures
 * System.err while the host starts. It then checks that the entity type, items, sounds,
 * attachments, payload and config file are registered and that the start log line was printed. A
 * second test checks that the guard's attributes come from that file, and that after a reload
 * lowers health a saved guard rejoins under the new maximum. Both tests share the host, the folder
 * and the captured log.
 */
package com.galrebex.armored_illagers;

import static org.junit.jupiter.api.Assertions.*;

import com.galrebex.armored_illagers.entity.ModEntities;
import com.galrebex.armored_illagers.entity.RoyalGuardEntity;
import com.galrebex.armored_illagers.item.ModItems;
import com.galrebex.armored_illagers.sound.ModSounds;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.host.StandInHost;

/** J1 mod start and J3 royal guard attributes, with a config file that sets the guard's stats before the first start. */
class ModStartTest {
    @TempDir
    static Path run;
    static StandInHost host;
    static String log;

    @BeforeAll
    static void start() throws Exception {
        // Checked before the host starts: the holder is still unbound here, which shows that
        // binding happens during start and not when the class loads.
        assertFalse(ModEntities.ROYAL_GUARD.isBound(), "holders resolve only after the registry events");
        Files.createDirectories(run.resolve("config"));
        Files.writeString(run.resolve("config/armored_illagers-common.toml"),
                "[royal_guard]\nhealth = 80.0\narmor = 7.0\narmorToughness = 3.0\nknockbackResistance = 25.0\n");
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Autoflush is on, so every line written during start reaches the buffer; the finally
        // block restores the real stream even if start throws.
        System.setErr(new PrintStream(captured, true));
        try {
            host = StandInHost.start(run, false);
        } finally {
            System.setErr(err);
        }
        // Read only after System.err is restored, so nothing more can be written into the buffer.
        log = captured.toString();
    }

    @Test
    void modStartRegistersEverything() {
        var type = ModEntities.ROYAL_GUARD.get();
        assertSame(type, BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("armored_illagers:royal_guard")));
        assertEquals(MobCategory.MONSTER, type.getCategory());
        assertEquals(0.6F, type.getWidth());
        assertEquals(1.95F, type.getHeight());
        assertInstanceOf(ShieldItem.class, ModItems.ROYAL_GUARD_SHIELD.get());
        // Asked for its type with a plain stack that holds no extra data, the spawn egg gives the
        // royal guard type.
        assertSame(type, ((DeferredSpawnEggItem) ModItems.ROYAL_GUARD_SPAWN_EGG.get()).getType(new ItemStack(ModItems.ROYAL_GUARD_SPAWN_EGG.get())));
        for (String sound : new String[] {"royal_guard.provocate", "royal_guard.idle", "royal_guard.step",
                "vindicator.mountaineer.idle", "vindicator.mountaineer.hurt", "vindicator.mountaineer.death"}) {
            assertNotNull(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.fromNamespaceAndPath("armored_illagers", sound)), sound);
        }
        assertSame(ModSounds.ROYAL_GUARD_IDLE.get(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("armored_illagers:royal_guard.idle")));
        for (String attachment : new String[] {"pillager_variant", "vindicator_variant", "royal_guard_variant"}) {
            assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.fromNamespaceAndPath("armored_illagers", attachment)));
        }
        assertEquals("1", PayloadRegistrar.version(ResourceLocation.parse("armored_illagers:variant_sync")));
        // The mod's first registered config must be the common file that the other tests edit.
        assertEquals("armored_illagers-common.toml", host.mods.get(0).container().getConfigs().get(0).getFileName());
        assertTrue(log.contains("Initializing Armored Illagers Mod Network & Setup"), log);
    }

    @Test
    void royalGuardAttributesComeFromConfigAndAreReappliedOnJoin() throws Exception {
        RoyalGuardEntity guard = host.spawn(ModEntities.ROYAL_GUARD.get(), new BlockPos(0, 64, 0), MobSpawnType.COMMAND);
        assertEquals(80.0, guard.getMaxHealth());
        assertEquals(80.0F, guard.getHealth());
        assertEquals(7.0, guard.getAttributeValue(Attributes.ARMOR));
        assertEquals(3.0, guard.getAttributeValue(Attributes.ARMOR_TOUGHNESS));
        assertEquals(0.25, guard.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        // Movement speed, follow range and attack damage are not in the file, so these are the
        // guard's own values; speed is compared within 1e-6 because the stored value is not exact.
        assertEquals(0.3, guard.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-6);
        assertEquals(12.0, guard.getAttributeValue(Attributes.FOLLOW_RANGE));
        assertEquals(5.0, guard.getAttributeValue(Attributes.ATTACK_DAMAGE));

        // A lower max in the reloaded file: the saved guard rejoins with its health clamped under it.
        Path file = run.resolve("config/armored_illagers-common.toml");
        // Only "health = 80.0" is replaced, so armor and the other keys in the file stay as they
        // were.
        Files.writeString(file, Files.readString(file).replace("health = 80.0", "health = 40.0"));
        host.reloadConfigs();
        // The guard was spawned while the maximum was 80, so the saved tag holds health 80.
        CompoundTag saved = guard.saveWithoutId(new CompoundTag());
        RoyalGuardEntity reloaded = ModEntities.ROYAL_GUARD.get().create(host.level);
        reloaded.load(saved);
        // Loading alone keeps the saved 80 health, even above the new maximum; only joining the
        // level applies 40 as the maximum and brings health down to it.
        assertEquals(80.0F, reloaded.getHealth());
        host.level.addFreshEntity(reloaded);
        assertEquals(40.0, reloaded.getMaxHealth());
        assertEquals(40.0F, reloaded.getHealth());
    }
}
