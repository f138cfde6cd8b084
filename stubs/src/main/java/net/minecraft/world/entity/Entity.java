// Stand-in for Minecraft 1.21.1 (mojang names): an entity: id, UUID, position, motion, synched data, name, saving.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    public int tickCount;
    @Nullable private RemovalReason removalReason;
    @Nullable private Component customName;
    private CompoundTag persistentData = new CompoundTag();
    @Nullable private Collection<ItemEntity> captureDrops;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Only the subclass's values are defined here; Minecraft's Entity first defines its own
        // (shared flags, air supply, custom name and more), and NeoForge then posts
        // EntityEvent.EntityConstructing, neither of which happens in this stub.
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public SynchedEntityData getEntityData() { return entityData; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return level.damageSources(); }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public CompoundTag getPersistentData() { return persistentData; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }

    public void tick() { baseTick(); }
    public void baseTick() { tickCount++; }

    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    /**
     * Only the reason is recorded, whereas Minecraft also dismounts the entity and notifies the
     * level that it is gone.
     */
    public void remove(RemovalReason reason) { this.removalReason = reason; }

    /**
     * The name is a plain field here, not synched data as in Minecraft, so it never reaches client
     * copies.
     */
    public void setCustomName(@Nullable Component name) { this.customName = name; }
    @Nullable public Component getCustomName() { return customName; }

    public void handleEntityEvent(byte id) {}

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // The sound always plays, in the NEUTRAL category, whereas Minecraft skips silent entities
        // and uses the entity's own sound source.
        level.playSound(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
    }

    protected void playStepSound(BlockPos pos, BlockState state) {}

    /** NeoForge: while set, spawnAtLocation collects the item entities here instead of adding them; returns the previous. */
    @Nullable
    public Collection<ItemEntity> captureDrops(@Nullable Collection<ItemEntity> drops) {
        Collection<ItemEntity> old = captureDrops;
        captureDrops = drops;
        return old;
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        if (captureDrops != null) captureDrops.add(item);
        else level.addFreshEntity(item);
        return item;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Position, motion, rotation and custom name are neither saved here nor read by load,
        // unlike Minecraft.
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        tag.put("NeoForgeData", persistentData.copy());
        CompoundTag attachments = serializeAttachments(level.registryAccess());
        if (attachments != null) tag.put("neoforge:attachments", attachments);
        return tag;
    }

    public void load(CompoundTag tag) {
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
        if (tag.contains("NeoForgeData", 10)) persistentData = tag.getCompound("NeoForgeData");
        if (tag.contains("neoforge:attachments", 10)) deserializeAttachments(level.registryAccess(), tag.getCompound("neoforge:attachments"));
    }

    public enum RemovalReason { DISCARDED }
}
