// Stand-in for Minecraft 1.21.1 (mojang names): an active effect: effect, duration (-1 = infinite), amplifier and flags.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;
    private MobEffectInstance hiddenEffect; // a weaker one that outlasts this; it returns when this runs out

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

    /** Merges a newly added instance of the same effect: a higher amplifier, or the same one lasting longer, wins;
     * a weaker one that would outlast the winner is kept hidden. */
    public boolean update(MobEffectInstance other) {
        boolean longer = !isInfiniteDuration() && (other.isInfiniteDuration() || other.duration > duration);
        if (other.amplifier < amplifier || other.amplifier == amplifier && !longer) return false;
        if (other.amplifier > amplifier && !other.isInfiniteDuration() && (isInfiniteDuration() || duration > other.duration)) {
            MobEffectInstance old = new MobEffectInstance(effect, duration, amplifier, ambient, visible, showIcon);
            old.hiddenEffect = hiddenEffect;
            hiddenEffect = old;
        }
        duration = other.duration; amplifier = other.amplifier;
        ambient = other.ambient; visible = other.visible; showIcon = other.showIcon;
        return true;
    }

    public void onEffectStarted(LivingEntity entity) { effect.value().onEffectStarted(entity, amplifier); }

    /** Counts the duration down one tick; when it runs out a hidden one takes over; false once none is left. */
    public boolean tick(LivingEntity entity, Runnable onExpirationRunnable) {
        if (duration > 0) duration--;
        if (duration == 0 && hiddenEffect != null) {
            MobEffectInstance h = hiddenEffect;
            duration = h.duration; amplifier = h.amplifier; ambient = h.ambient; visible = h.visible; showIcon = h.showIcon;
            hiddenEffect = h.hiddenEffect;
        }
        return isInfiniteDuration() || duration > 0;
    }
}
