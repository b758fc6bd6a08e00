package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** Stand-in. */
public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> {
    /** menu */
    protected final T f_97732_;

    /**
     * Ignores inventory and title; Minecraft keeps both.
     */
    protected AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        this.f_97732_ = menu;
    }
}
