package appeng.crafting.execution;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.crafting.ICraftingPlan;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.GenericStack;
import appeng.api.storage.MEStorage;
import appeng.crafting.inv.ListCraftingInventory;

/** Stand-in. */
public class CraftingCpuHelper {
    /** All the plan's inputs move into the CPU, or none, and the first shortage is returned. */
    public static GenericStack tryExtractInitialItems(ICraftingPlan plan, IGrid grid, ListCraftingInventory cpuInventory, IActionSource src) {
        MEStorage network = grid.getStorageService().getInventory();
        for (var input : plan.usedItems()) {
            long lacking = input.getLongValue() - network.extract(input.getKey(), input.getLongValue(), Actionable.SIMULATE, src);
            if (lacking > 0) {
                return new GenericStack(input.getKey(), lacking);
            }
        }
        for (var input : plan.usedItems()) {
            cpuInventory.insert(input.getKey(), network.extract(input.getKey(), input.getLongValue(), Actionable.MODULATE, src), Actionable.MODULATE);
        }
        return null;
    }
}
