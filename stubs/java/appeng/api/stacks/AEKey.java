package appeng.api.stacks;

import net.minecraft.nbt.CompoundTag;

/** Stand-in: an item id is the one kind of key. */
public abstract class AEKey {
    public abstract CompoundTag toTagGeneric();

    /** null when the tag is unreadable */
    public static AEKey fromTagGeneric(CompoundTag tag) {
        String id = tag.m_128461_("id");
        return id.isEmpty() ? null : AEItemKey.of(id);
    }
}
