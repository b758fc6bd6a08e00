package appeng.crafting;

import appeng.api.networking.crafting.ICraftingPlan;
import appeng.api.stacks.KeyCounter;

/** Stand-in. */
public record CraftingPlan(long bytes, boolean simulation, KeyCounter usedItems, KeyCounter missingItems) implements ICraftingPlan {
}
