// Stand-in for NeoForge 21.1: keeps a holder's attachments and saves the serializable ones through their codecs.
package net.neoforged.neoforge.attachment;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.defaultValue.get());
    }

    @Override
    public boolean hasData(AttachmentType<?> type) { return attachments.containsKey(type); }

    /** Each attachment with a codec, encoded under its registry id. */
    public CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        // provider goes unused here, so codecs encode through plain NbtOps with no registry
        // lookup, unlike NeoForge, which passes it to each attachment's serializer.
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> encode(tag, type, value));
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> void encode(CompoundTag tag, AttachmentType<T> type, Object value) {
        ResourceLocation id = NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type);
        if (type.codec == null || id == null) return;
        type.codec.encodeStart(NbtOps.INSTANCE, (T) value).result().ifPresent(t -> tag.put(id.toString(), t));
    }

    public void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type == null || type.codec == null) continue;
            type.codec.parse(NbtOps.INSTANCE, tag.get(key)).result().ifPresent(v -> attachments.put(type, v));
        }
    }
}
