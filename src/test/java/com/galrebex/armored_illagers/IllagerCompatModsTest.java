/*
 * Starts one host with two extra mods loaded, marks a meadow and a plains position, sets NORMAL
 * difficulty and zeroes both diamond chances so no draw can give DIAMOND. join builds a mob,
 * dresses it in full iron armor and adds it to the level, so whatever runs on join sees that
 * armor. The tests write static Config fields and never restore them, so their values carry over
 * from one test to the next.
 */
package com.galrebex.armored_illagers;

import static net.minecraft.world.entity.Entity.RemovalReason.DISCARDED;
import static net.minecraft.world.entity.EntityType.*;
import static net.minecraft.world.entity.EquipmentSlot.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galrebex.armored_illagers.capability.*;
import com.galrebex.armored_illagers.variant.*;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.raid.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.*;
import net.minecraft.world.level.biome.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

import standin.host.StandInHost;

/** With mobsuseshields and goety loaded: shields, and vindicator draws seeded from the UUID. */
class IllagerCompatModsTest {
    static StandInHost host;
    static final BlockPos MEADOW = new BlockPos(40, 64, 0), PLAINS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        host = StandInHost.start(dir, false, "mobsuseshields", "goety");
        host.setBiome(MEADOW, Biomes.MEADOW);
        host.setBiome(PLAINS, Biomes.PLAINS);
        host.level.setDifficulty(Difficulty.NORMAL);
        Config.vindicatorNormalDiamondChance = 0;
        Config.pillagerNormalDiamondChance = 0;
    }

    static final List<EquipmentSlot> ARMOR = List.of(HEAD, CHEST, LEGS, FEET);

    /**
     * A null uuid keeps the mob's own random UUID; the mob is placed at the centre of the block.
     */
    static <T extends Mob> T join(EntityType<T> type, UUID uuid, BlockPos pos) {
        T mob = type.create(host.level);
        if (uuid != null) mob.setUUID(uuid);
        mob.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, 0, 0);
        // ARMOR and the item list share one order, so HEAD gets the helmet, CHEST the chestplate,
        // LEGS the leggings and FEET the boots.
        for (int i = 0; i < 4; i++) mob.setItemSlot(ARMOR.get(i), new ItemStack(List.of(IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS).get(i)));
        host.level.addFreshEntity(mob);
        return mob;
    }

    static VindicatorVariant variant(Vindicator v) { return v.getData(ModAttachments.VINDICATOR_VARIANT).getVariant(); }

    @Test
    void goetySeedsVindicatorDrawsFromUuidAndChefsAreStripped() {
        Config.vindicatorNormalGoldChance = 0.5;
        // Fixed UUIDs: 1st draw < 0.5 (gold); 1st >= 0.5, 2nd < 0.025 (chef); neither (normal).
        UUID gold = new UUID(0, 4), chef = new UUID(0, 39), normal = new UUID(0, 1);
        // The same UUIDs give the same variants in both rounds, which shows the draw follows the
        // UUID rather than fresh randomness.
        for (int i = 0; i < 2; i++) {
            assertEquals(VindicatorVariant.GOLD, variant(join(VINDICATOR, gold, PLAINS)));
            assertEquals(VindicatorVariant.NORMAL, variant(join(VINDICATOR, normal, PLAINS)));
        }
        Vindicator c = join(VINDICATOR, chef, MEADOW);
        assertEquals(VindicatorVariant.CHEF, variant(c));
        assertFalse(c.getData(ModAttachments.VINDICATOR_VARIANT).isMountaineer());
        // The iron armor join put on the chef is gone after it joined.
        assertTrue(ARMOR.stream().allMatch(slot -> c.getItemBySlot(slot).isEmpty()));
        assertTrue(c.getMainHandItem().is(WOODEN_SHOVEL));
        assertEquals(24, c.getMaxHealth(), 1e-4);
        // Chefs refuse armor afterwards too, except an ominous banner on the head.
        c.setItemSlot(LEGS, new ItemStack(IRON_LEGGINGS));
        c.setItemSlot(HEAD, new ItemStack(WHITE_BANNER));
        assertTrue(c.getItemBySlot(LEGS).isEmpty() && c.getItemBySlot(HEAD).isEmpty());
        // The leader banner from Raid is accepted on the head where a plain white banner was
        // refused, and it is still a white banner item.
        c.setItemSlot(HEAD, Raid.getLeaderBannerInstance(host.level.registryAccess().lookupOrThrow(Registries.BANNER_PATTERN)));
        assertTrue(c.getItemBySlot(HEAD).is(WHITE_BANNER));
    }

    @Test
    void mobsUseShieldsGivesTaggedOminousShieldsAndRangedOnlyWithTheFlag() {
        // With both gold chances at 1, every mob shieldWithin adds is gold.
        Config.vindicatorNormalGoldChance = 1;
        Config.pillagerNormalGoldChance = 1;
        // Shields come by chance, so each check tries many mobs: 400 vindicators, 200 pillagers
        // without the flag and 600 with it.
        assertTrue(shieldWithin(VINDICATOR, 400));
        Config.rangedIllagersUseShields = false;
        assertFalse(shieldWithin(PILLAGER, 200));
        Config.rangedIllagersUseShields = true;
        assertTrue(shieldWithin(PILLAGER, 600));
    }

    /** Adds up to n gold mobs; true at the first shield, checked. */
    static boolean shieldWithin(EntityType<? extends Mob> type, int n) {
        // Each mob is discarded once its off hand is read, so the level does not fill with test
        // mobs; the stack and drop chance are still read from the removed object.
        for (int i = 0; i < n; i++) {
            Mob mob = join(type, null, PLAINS);
            ItemStack off = mob.getOffhandItem();
            mob.remove(DISCARDED);
            if (off.is(SHIELD)) {
                assertEquals(DyeColor.WHITE, off.get(DataComponents.BASE_COLOR));
                assertNotNull(off.get(DataComponents.BANNER_PATTERNS));
                assertTrue(off.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("IsPillagerAmmo"));
                // A drop chance of 0 means the shield never drops when the mob dies.
                assertEquals(0.0F, mob.getEquipmentDropChance(OFFHAND));
                return true;
            }
        }
        return false;
    }
}
