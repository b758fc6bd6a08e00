package appeng.api.networking.crafting;

import appeng.api.stacks.KeyCounter;

/** Stand-in. */
public interface ICraftingPlan {
    long bytes();

    boolean simulation();

    KeyCounter usedItems();

    KeyCounter missingItems();
}
