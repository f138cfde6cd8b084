// Stand-in for NeoForge 21.1: an object that carries data attachments.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public interface IAttachmentHolder {
    /** The attachment, created from the type's default on first access. */
    <T> T getData(AttachmentType<T> type);

    default <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    boolean hasData(AttachmentType<?> type);
}
