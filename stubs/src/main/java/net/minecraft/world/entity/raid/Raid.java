// Stand-in for Minecraft 1.21.1 (mojang names): a raid around a centre, active until stopped, with the raiders of each wave.
package net.minecraft.world.entity.raid;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.neoforged.neoforge.event.EventHooks;

public class Raid {
    private final ServerLevel level;
    private final BlockPos center;
    private boolean active = true;
    private final Map<Integer, Set<Raider>> waves = new HashMap<>();

    public Raid(int id, ServerLevel level, BlockPos center) {
        this.level = level;
        this.center = center;
    }

    public BlockPos getCenter() { return center; }
    public boolean isActive() { return active; }

    public void stop() {
        active = false;
    }

    /** As a wave spawns: the raider joins the wave; a new one (pos given) is placed, finalized with EVENT, buffed and added. */
    public void joinRaid(int wave, Raider raider, @Nullable BlockPos pos, boolean isRecruited) {
        addWaveMob(wave, raider, true);
        raider.setCurrentRaid(this);
        raider.setWave(wave);
        raider.setCanJoinRaid(true);
        if (!isRecruited && pos != null) {
            raider.setPos(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
            EventHooks.finalizeMobSpawn(raider, level, level.getCurrentDifficultyAt(pos), MobSpawnType.EVENT, null);
            raider.applyRaidBuffs(level, wave, false);
            level.addFreshEntity(raider);
        }
    }

    /** The stand-in keeps no raid health, so isRecruited only follows the real signature. */
    public boolean addWaveMob(int wave, Raider raider, boolean isRecruited) {
        return waves.computeIfAbsent(wave, w -> new HashSet<>()).add(raider);
    }

    public void removeFromRaid(Raider raider, boolean wanderedOutOfRaid) {
        Set<Raider> raiders = waves.get(raider.getWave());
        if (raiders != null && raiders.remove(raider)) raider.setCurrentRaid(null);
    }

    /** The raiders of every wave: the ones the raid waits on before it can end. */
    public Set<Raider> getAllRaiders() {
        Set<Raider> all = new HashSet<>();
        for (Set<Raider> raiders : waves.values()) all.addAll(raiders);
        return all;
    }

    /** The ominous banner: a white banner with the raid leader's patterns and the gold ominous-banner name. */
    public static ItemStack getLeaderBannerInstance(HolderGetter<BannerPattern> patterns) {
        ItemStack banner = new ItemStack(Items.WHITE_BANNER);
        BannerPatternLayers.Builder layers = new BannerPatternLayers.Builder();
        List<ResourceKey<BannerPattern>> keys = List.of(BannerPatterns.RHOMBUS_MIDDLE, BannerPatterns.STRIPE_BOTTOM, BannerPatterns.STRIPE_CENTER,
                BannerPatterns.BORDER, BannerPatterns.STRIPE_MIDDLE, BannerPatterns.HALF_HORIZONTAL, BannerPatterns.CIRCLE_MIDDLE, BannerPatterns.BORDER);
        List<DyeColor> colors = List.of(DyeColor.CYAN, DyeColor.LIGHT_GRAY, DyeColor.GRAY, DyeColor.LIGHT_GRAY, DyeColor.BLACK,
                DyeColor.LIGHT_GRAY, DyeColor.LIGHT_GRAY, DyeColor.BLACK);
        for (int i = 0; i < keys.size(); i++) {
            layers.add(patterns.getOrThrow(keys.get(i)), colors.get(i));
        }
        banner.set(DataComponents.BANNER_PATTERNS, layers.build());
        banner.set(DataComponents.ITEM_NAME, Component.translatable("block.minecraft.ominous_banner").withStyle(ChatFormatting.GOLD));
        return banner;
    }
}
