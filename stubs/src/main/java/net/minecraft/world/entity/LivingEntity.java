// Stand-in for Minecraft 1.21.1 (mojang names): a living entity: attributes, health, equipment, effects, item use, shield, death.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health, absorption;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    @Nullable private InteractionHand usedHand;
    protected int noActionTime;
    @Nullable private LivingEntity lastHurtByMob;
    private float moveDist, nextStep = 1.0F;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        for (EquipmentSlot slot : EquipmentSlot.values()) equipment.put(slot, ItemStack.EMPTY);
        this.health = getMaxHealth();
    }

    /**
     * Five attributes only; vanilla's living set also holds others, such as gravity, scale and
     * step height.
     */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR).add(Attributes.ARMOR_TOUGHNESS);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public abstract HumanoidArm getMainArm();

    // --- attributes and health
    @Nullable public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.ARMOR)); }
    public float getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(float amount) { this.absorption = Math.max(0.0F, amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && !isDeadOrDying(); }
    public boolean attackable() { return true; }
    public void setNoActionTime(int ticks) { this.noActionTime = ticks; }
    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    // --- equipment
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.get(slot); }

    /** Stores the stack, then posts LivingEquipmentChangeEvent when it differs from the previous one. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = equipment.put(slot, stack);
        if (!ItemStack.matches(old, stack)) NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, old, stack));
    }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    private static EquipmentSlot slotOf(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(slotOf(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(slotOf(hand), stack); }

    // --- effects
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    /** A new effect is added; an active one is replaced by a higher amplifier, or the same amplifier lasting longer. */
    public boolean addEffect(MobEffectInstance instance) {
        // No MobEffectEvent is posted and nothing can refuse the effect, unlike NeoForge's
        // addEffect.
        MobEffectInstance old = activeEffects.get(instance.getEffect());
        if (old == null) {
            activeEffects.put(instance.getEffect(), instance);
            applyModifiers(instance);
            instance.onEffectStarted(this);
            return true;
        }
        if (!old.update(instance)) return false;
        applyModifiers(old);
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance old = activeEffects.remove(effect);
        if (old != null) onEffectRemoved(old);
        return old != null;
    }

    private void applyModifiers(MobEffectInstance instance) {
        instance.getEffect().value().createModifiers(instance.getAmplifier(), (attribute, modifier) -> {
            AttributeInstance attr = attributes.getInstance(attribute);
            if (attr != null) {
                attr.removeModifier(modifier.id());
                attr.addTransientModifier(modifier);
            }
        });
    }

    private void onEffectRemoved(MobEffectInstance instance) {
        instance.getEffect().value().createModifiers(instance.getAmplifier(), (attribute, modifier) -> {
            AttributeInstance attr = attributes.getInstance(attribute);
            if (attr != null) attr.removeModifier(modifier.id());
        });
        if (getHealth() > getMaxHealth()) setHealth(getMaxHealth());
    }

    protected void tickEffects() {
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
            if (!instance.tick(this, () -> {})) {
                activeEffects.remove(instance.getEffect());
                onEffectRemoved(instance);
            }
        }
    }

    // --- item use
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
    }

    public boolean isUsingItem() { return usedHand != null; }
    public ItemStack getUseItem() { return useItem; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }
    public InteractionHand getUsedItemHand() { return usedHand == null ? InteractionHand.MAIN_HAND : usedHand; }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
        usedHand = null;
    }

    private void updatingUsingItem() {
        if (!isUsingItem()) return;
        // Reaching zero only stops the use; vanilla completes it there, calling the item's
        // finishUsingItem and putting the result in the hand.
        if (getItemInHand(usedHand).getItem() != useItem.getItem() || --useItemRemaining <= 0) stopUsingItem();
    }

    /** Using an item that can block as a shield, for at least 5 ticks. */
    public boolean isBlocking() {
        return isUsingItem() && !useItem.isEmpty() && useItem.canPerformAction(ItemAbilities.SHIELD_BLOCK)
                && useItem.getUseDuration(this) - useItemRemaining >= 5;
    }

    protected void blockUsingShield(LivingEntity attacker) {
        attacker.knockback(0.5, attacker.getX() - getX(), attacker.getZ() - getZ());
    }

    protected void hurtCurrentlyUsedShield(float damage) {}

    // --- damage and death
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // No hurt cooldown: each hit counts in full, whereas vanilla, within 10 ticks of a hit,
        // applies only what a bigger one adds.
        if (level().isClientSide() || isDeadOrDying()) return false;
        Entity attacker = source.getEntity();
        // Any living attacker is blocked, from any side; vanilla also blocks projectiles, and only
        // damage coming from in front.
        if (amount > 0.0F && isBlocking() && attacker instanceof LivingEntity living) {
            hurtCurrentlyUsedShield(amount);
            blockUsingShield(living);
            return false;
        }
        // Armor gives a flat armor/25 cut, capped at 20 armor, and toughness is unused; vanilla
        // lowers effective armor as damage grows, using toughness. Example: 10 armor turns 10
        // damage into 6.
        amount *= 1.0F - Math.min(20, getArmorValue()) / 25.0F;
        float absorbed = Math.min(absorption, amount);
        setAbsorptionAmount(absorption - absorbed);
        setHealth(health - (amount - absorbed));
        if (attacker instanceof LivingEntity living) {
            lastHurtByMob = living;
            knockback(0.4, attacker.getX() - getX(), attacker.getZ() - getZ());
        }
        if (isDeadOrDying()) {
            playSoundIfSet(getDeathSound());
            die(source);
        } else {
            playSoundIfSet(getHurtSound(source));
        }
        return true;
    }

    private void playSoundIfSet(@Nullable SoundEvent sound) {
        if (sound != null) playSound(sound, 1.0F, 1.0F);
    }

    /** Drops are gathered, posted in LivingDropsEvent, and the ones left are added to the level. */
    public void die(DamageSource source) {
        // Only the death loot hook runs; vanilla also posts LivingDeathEvent, marks the entity
        // dead so it dies once, and drops loot table items and experience.
        if (!(level() instanceof ServerLevel serverLevel)) return;
        captureDrops(new ArrayList<>());
        dropCustomDeathLoot(serverLevel, source, true);
        Collection<ItemEntity> drops = captureDrops(null);
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, true)).isCanceled()) drops.forEach(serverLevel::addFreshEntity);
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {}

    /** Knockback away from (ratioX, ratioZ), reduced by knockback resistance; not on the ground, so vertical motion is kept. */
    public void knockback(double strength, double ratioX, double ratioZ) {
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        // A near-zero direction cancels the push, where vanilla picks a random one; no
        // LivingKnockBackEvent is posted either.
        if (strength <= 0.0 || ratioX * ratioX + ratioZ * ratioZ < 1.0E-5) return;
        Vec3 push = new Vec3(ratioX, 0.0, ratioZ).normalize().scale(strength);
        Vec3 old = getDeltaMovement();
        setDeltaMovement(old.x / 2.0 - push.x, old.y, old.z / 2.0 - push.z);
    }

    /** Moves by the motion plus the input, then the motion slows down; a step sound every block or so walked. */
    public void travel(Vec3 input) {
        // No gravity, collision or ground friction: the position just adds motion and input,
        // unlike vanilla's move.
        Vec3 motion = getDeltaMovement();
        double dx = motion.x + input.x, dz = motion.z + input.z;
        setPos(getX() + dx, getY() + motion.y + input.y, getZ() + dz);
        setDeltaMovement(motion.scale(0.91));
        moveDist += (float) Math.sqrt(dx * dx + dz * dz) * 0.6F;
        if (moveDist > nextStep) {
            nextStep = (int) moveDist + 1;
            playStepSound(blockPosition(), new BlockState());
        }
    }

    /** On the client: 29 plays the shield block sound, 30 the shield break sound. */
    @Override
    public void handleEntityEvent(byte id) {
        if (id == 29) playSound(SoundEvents.SHIELD_BLOCK, 1.0F, 0.8F + level().random.nextFloat() * 0.4F);
        else if (id == 30) playSound(SoundEvents.SHIELD_BREAK, 0.8F, 0.8F + level().random.nextFloat() * 0.4F);
        else super.handleEntityEvent(id);
    }

    @Nullable protected SoundEvent getHurtSound(DamageSource source) { return null; }
    @Nullable protected SoundEvent getDeathSound() { return null; }

    // --- ticking
    @Override
    public void baseTick() {
        super.baseTick();
        tickEffects();
    }

    @Override
    public void tick() {
        super.tick();
        updatingUsingItem();
        aiStep();
    }

    public void aiStep() {
        if (!level().isClientSide()) serverAiStep();
        travel(Vec3.ZERO);
    }

    protected void serverAiStep() {}

    // --- saving
    @Override
    public void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }

    /**
     * Only health is saved and read; vanilla also keeps absorption, attributes and active effects.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        // Kept as saved: the modifiers that raised the max are applied again when the entity joins.
        if (tag.contains("Health", 99)) health = tag.getFloat("Health");
    }
}
