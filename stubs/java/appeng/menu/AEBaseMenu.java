package appeng.menu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

/** Stand-in: server-side when its player is a ServerPlayer. */
public abstract class AEBaseMenu extends AbstractContainerMenu {
    private final boolean clientSide;

    public AEBaseMenu(MenuType<?> menuType, int id, Inventory playerInventory, Object host) {
        clientSide = !(playerInventory.f_35978_ instanceof ServerPlayer);
    }

    public boolean isClientSide() {
        return clientSide;
    }
}
