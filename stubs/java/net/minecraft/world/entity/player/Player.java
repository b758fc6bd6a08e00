package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;

/** Stand-in. */
public abstract class Player {
    /** containerMenu */
    public AbstractContainerMenu f_36096_;
}
