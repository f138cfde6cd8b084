/*
 * Does the host's part, as the game does for a player: starts the stand-in host with the mod (server and client) in
 * the run folder, spawns a few pillagers, vindicators and a royal guard, ticks, and prints what each became and what
 * the client holds and draws for it.
 */
package com.galrebex.armored_illagers.example;

import com.galrebex.armored_illagers.capability.ModAttachments;
import com.galrebex.armored_illagers.entity.ModEntities;
import com.galrebex.armored_illagers.entity.RoyalGuardEntity;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biomes;

import standin.host.ClientSide;
import standin.host.StandInHost;

/**
 * Has no assertions; the printed report for each mob is its only output.
 */
public final class Example {
    public static void main(String[] args) throws Exception {
        // The first argument, if there is one, names the run folder; with no arguments it uses
        // "run" relative to the working directory.
        StandInHost host = StandInHost.start(Path.of(args.length > 0 ? args[0] : "run"), true);
        // The difficulty is set before any spawn, so every mob below is spawned on HARD.
        host.level.setDifficulty(Difficulty.HARD);
        // Only the block at (0, 64, 40) is made a meadow, so the lone vindicator spawned there is
        // the only mob standing in it.
        host.setBiome(new BlockPos(0, 64, 40), Biomes.MEADOW);
        // Four rounds give eight mobs 3 blocks apart, at x 0, 3, 6 and 9: pillagers on z 0 spawned
        // as NATURAL, and vindicators on z 20 spawned as COMMAND.
        for (int i = 0; i < 4; i++) {
            host.spawn(EntityType.PILLAGER, new BlockPos(i * 3, 64, 0), MobSpawnType.NATURAL);
            host.spawn(EntityType.VINDICATOR, new BlockPos(i * 3, 64, 20), MobSpawnType.COMMAND);
        }
        host.spawn(EntityType.VINDICATOR, new BlockPos(0, 64, 40), MobSpawnType.COMMAND);
        host.spawn(ModEntities.ROYAL_GUARD.get(), new BlockPos(0, 64, 60), MobSpawnType.SPAWN_EGG);
        // The 20 ticks run before anything is read, so the report shows each mob after those ticks
        // and not just at spawn.
        host.tick(20);

        // Every entity in the level is visited, but only mobs are reported; ten were spawned
        // above.
        for (Entity entity : host.level.getAllEntities()) {
            if (entity instanceof Mob mob) {
                // The client copy may be null, and then both the client variant and the drawn list
                // print as "-".
                Entity copy = host.clientCopy(mob);
                System.out.printf("%s variant=%s client=%s maxHealth=%.1f armor=%d%n  main=%s off=%s head=%s%n  drawn=%s%n",
                        EntityType.getKey(mob.getType()), variant(mob), copy == null ? "-" : variant(copy),
                        mob.getMaxHealth(), mob.getArmorValue(), describe(mob.getItemBySlot(EquipmentSlot.MAINHAND)),
                        describe(mob.getItemBySlot(EquipmentSlot.OFFHAND)), describe(mob.getItemBySlot(EquipmentSlot.HEAD)),
                        copy == null ? "-" : ClientSide.render(copy, 0.0F).builders.keySet().stream().map(t -> t.texture()).toList());
            }
        }
    }

    /**
     * Reads the mod's attachment for pillagers, vindicators and royal guards, and gives "-" for
     * any other entity; a vindicator adds "/mountaineer" with its chest style, and then " boots"
     * if it has them, only when it is a mountaineer.
     */
    private static String variant(Entity entity) {
        if (entity instanceof Pillager) {
            return entity.getData(ModAttachments.PILLAGER_VARIANT).getVariant().toString();
        }
        if (entity instanceof Vindicator) {
            var cap = entity.getData(ModAttachments.VINDICATOR_VARIANT);
            return cap.getVariant() + (cap.isMountaineer() ? "/mountaineer " + cap.getMountaineerChestStyle()
                    + (cap.hasMountaineerBoots() ? " boots" : "") : "");
        }
        if (entity instanceof RoyalGuardEntity) {
            return entity.getData(ModAttachments.ROYAL_GUARD_VARIANT).getVariant().toString();
        }
        return "-";
    }

    /**
     * An empty stack gives "-". Any other stack gives its count, an "x" and the item, then each
     * enchantment's registry path and level, with a space before each; orElseThrow throws for an
     * enchantment holder that has no key.
     */
    private static String describe(ItemStack stack) {
        if (stack.isEmpty()) {
            return "-";
        }
        StringBuilder text = new StringBuilder(stack.getCount() + "x" + stack.getItem());
        stack.getEnchantments().keySet().forEach(e -> text.append(' ').append(e.unwrapKey().orElseThrow().location().getPath())
                .append(' ').append(stack.getEnchantments().getLevel(e)));
        return text.toString();
    }
}
