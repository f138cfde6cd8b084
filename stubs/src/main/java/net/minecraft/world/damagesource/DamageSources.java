// Stand-in for Minecraft 1.21.1 (mojang names): the level's damage sources (stand-in: built without a registry access).
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private final Holder<DamageType> mob = Holder.direct(new DamageType("mob"));
    private final DamageSource generic = new DamageSource(Holder.direct(new DamageType("generic")), null, null);

    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(this.mob, mob, mob); }
    public DamageSource generic() { return generic; }
}
