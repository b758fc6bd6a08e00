package appeng.crafting.execution;

import appeng.api.networking.crafting.ICraftingPlan;

/** Stand-in. */
public class ExecutingCraftingJob {
    final ICraftingPlan plan;

    ExecutingCraftingJob(ICraftingPlan plan) {
        this.plan = plan;
    }
}
