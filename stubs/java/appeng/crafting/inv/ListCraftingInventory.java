package appeng.crafting.inv;

import appeng.api.config.Actionable;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;

/** Stand-in. */
public class ListCraftingInventory {
    public final KeyCounter list = new KeyCounter();

    public void insert(AEKey what, long amount, Actionable mode) {
        if (mode == Actionable.MODULATE) {
            list.add(what, amount);
        }
    }
}
