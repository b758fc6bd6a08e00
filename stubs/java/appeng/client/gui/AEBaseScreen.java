package appeng.client.gui;

import appeng.client.gui.style.ScreenStyle;
import appeng.menu.AEBaseMenu;
import java.util.HashMap;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in: buttons and texts by id. */
public abstract class AEBaseScreen<T extends AEBaseMenu> extends AbstractContainerScreen<T> {
    public final HashMap<String, Button> buttons = new HashMap<>();
    public final HashMap<String, Component> texts = new HashMap<>();

    /**
     * Ignores style here; AE2 lays out the screen's widgets from it.
     */
    public AEBaseScreen(T menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title);
    }

    public void setTextContent(String id, Component content) {
        texts.put(id, content);
    }
}
