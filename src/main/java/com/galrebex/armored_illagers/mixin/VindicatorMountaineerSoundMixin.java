/*
 * Swaps a vindicator's idle, hurt and death sounds for the mod's mountaineer sounds when its
 * variant attachment marks it as a mountaineer. Each injection runs where the vanilla getter
 * returns and replaces only its result, so vindicators that are not mountaineers keep the vanilla
 * sound. All three injections share one private check that reads the attachment.
 */
package com.galrebex.armored_illagers.mixin;

import com.galrebex.armored_illagers.capability.ModAttachments;
import com.galrebex.armored_illagers.sound.ModSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.monster.Vindicator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Vindicator.class)
public abstract class VindicatorMountaineerSoundMixin {

    /**
     * Injecting at RETURN leaves the vanilla method's own logic in place and overrides only its
     * outcome; cancellable must be true for setReturnValue to be allowed.
     */
    @Inject(method = "getAmbientSound", at = @At("RETURN"), cancellable = true)
    private void armored_illagers$useMountaineerIdleSound(CallbackInfoReturnable<SoundEvent> cir) {
        if (armored_illagers$isMountaineer()) {
            cir.setReturnValue(ModSounds.MOUNTAINEER_IDLE.get());
        }
    }

    @Inject(method = "getHurtSound", at = @At("RETURN"), cancellable = true)
    private void armored_illagers$useMountaineerHurtSound(DamageSource source, CallbackInfoReturnable<SoundEvent> cir) {
        if (armored_illagers$isMountaineer()) {
            cir.setReturnValue(ModSounds.MOUNTAINEER_HURT.get());
        }
    }

    @Inject(method = "getDeathSound", at = @At("RETURN"), cancellable = true)
    private void armored_illagers$useMountaineerDeathSound(CallbackInfoReturnable<SoundEvent> cir) {
        if (armored_illagers$isMountaineer()) {
            cir.setReturnValue(ModSounds.MOUNTAINEER_DEATH.get());
        }
    }

    @Unique
    private boolean armored_illagers$isMountaineer() {
        // The mixin class is not a Vindicator subtype at compile time, so the cast goes through
        // Object to reach the target's methods.
        Vindicator vindicator = (Vindicator) (Object) this;
        return vindicator.getData(ModAttachments.VINDICATOR_VARIANT).isMountaineer();
    }
}
