package net.minecraft.nbt;

import java.util.ArrayList;

/** Stand-in. */
public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag m_128728_(int i) { // getCompound
        // An index out of range throws here, unlike Minecraft, which gives an empty compound.
        return get(i) instanceof CompoundTag compound ? compound : new CompoundTag();
    }
}
