// Stand-in for Minecraft 1.21.1 (mojang names): an active effect: effect, duration (-1 = infinite), amplifier and flags.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }
    public boolean showIcon() { return showIcon; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }

    /** Merges a newly added instance of the same effect: a higher amplifier, or the same one lasting longer, wins. */
    public boolean update(MobEffectInstance other) {
        boolean longer = !isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > duration);
        if (other.amplifier < amplifier || other.amplifier == amplifier && !longer) return false;
        duration = other.duration; amplifier = other.amplifier;
        ambient = other.ambient; visible = other.visible; showIcon = other.showIcon;
        return true;
    }

    public void onEffectStarted(LivingEntity entity) { effect.value().onEffectStarted(entity, amplifier); }

    /** Counts the duration down one tick; false once it has run out. */
    public boolean tick(LivingEntity entity, Runnable onExpirationRunnable) {
        if (duration > 0) duration--;
        return isInfiniteDuration() || duration > 0;
    }
}
