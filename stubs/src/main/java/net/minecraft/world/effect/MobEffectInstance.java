// Stand-in for Minecraft 1.21.1 (mojang names): an active effect: effect, duration (-1 = infinite) and amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    private MobEffectInstance hiddenEffect; // a weaker one that outlasts this; it returns when this runs out

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }

    /** Merges a newly added instance of the same effect: a higher amplifier, or the same one lasting longer, wins;
     * a weaker one that would outlast the winner is kept hidden. */
    public boolean update(MobEffectInstance other) {
        boolean longer = !isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > duration);
        if (other.amplifier < amplifier || other.amplifier == amplifier && !longer) return false;
        if (other.amplifier > amplifier && !other.isInfiniteDuration() && (isInfiniteDuration() || duration > other.duration)) {
            MobEffectInstance old = new MobEffectInstance(effect, duration, amplifier);
            old.hiddenEffect = hiddenEffect;
            hiddenEffect = old;
        }
        duration = other.duration; amplifier = other.amplifier;
        return true;
    }

    public void onEffectStarted(LivingEntity entity) { effect.value().onEffectStarted(entity, amplifier); }

    /** Counts the duration down one tick; when it runs out a hidden one takes over; false once none is left. */
    public boolean tick(LivingEntity entity, Runnable onExpirationRunnable) {
        if (duration > 0) duration--;
        if (duration == 0 && hiddenEffect != null) {
            MobEffectInstance h = hiddenEffect;
            duration = h.duration; amplifier = h.amplifier;
            hiddenEffect = h.hiddenEffect;
        }
        return isInfiniteDuration() || duration > 0;
    }
}
