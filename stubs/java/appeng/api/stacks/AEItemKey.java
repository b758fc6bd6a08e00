package appeng.api.stacks;

import net.minecraft.nbt.CompoundTag;

/** Stand-in. */
public final class AEItemKey extends AEKey {
    private final String id;

    private AEItemKey(String id) {
        this.id = id;
    }

    /**
     * Takes any string here; AE2 builds keys from items or stacks.
     */
    public static AEItemKey of(String id) {
        return new AEItemKey(id);
    }

    @Override
    public CompoundTag toTagGeneric() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", id);
        return tag;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AEItemKey key && key.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
