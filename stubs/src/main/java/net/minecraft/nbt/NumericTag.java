// Stand-in for Minecraft 1.21.1 (mojang names): NumericTag, the base of the number tags (immutable).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();

    @Override
    public NumericTag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return getAsNumber() + " bs Lfd".substring(getId(), getId() + 1).trim();
    }

    @Override
    public String toString() {
        return getAsString();
    }

    @Override
    public boolean equals(Object o) {
        // Boxed equals: a float NaN equals NaN and 0.0f differs from -0.0f, unlike Minecraft's
        // FloatTag, which compares with ==.
        return o != null && o.getClass() == getClass() && getAsNumber().equals(((NumericTag) o).getAsNumber());
    }

    @Override
    public int hashCode() {
        return getAsNumber().hashCode();
    }
}
