package net.minecraft.nbt;

/** Stand-in. */
public interface Tag {
}
