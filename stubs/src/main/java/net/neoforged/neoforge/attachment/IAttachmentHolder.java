// Stand-in for NeoForge 21.1: an object that carries data attachments.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;
import javax.annotation.Nullable;

public interface IAttachmentHolder {
    /** The attachment, created from the type's default on first access. */
    <T> T getData(AttachmentType<T> type);

    default <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    boolean hasData(AttachmentType<?> type);

    /** Stores the data and returns the previous value, if any. */
    @Nullable
    <T> T setData(AttachmentType<T> type, T data);
}
