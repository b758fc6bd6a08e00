package appeng.crafting.execution;

import appeng.api.networking.IGrid;
import appeng.api.networking.crafting.*;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.*;
import appeng.crafting.inv.ListCraftingInventory;
import appeng.me.cluster.implementations.CraftingCPUCluster;
import appeng.me.service.CraftingService;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;

/** Stand-in: a job takes its inputs into the CPU, then is done in one tick. */
public class CraftingCpuLogic {
    final CraftingCPUCluster cluster;
    private ExecutingCraftingJob job;
    private final ListCraftingInventory inventory = new ListCraftingInventory();
    /** postChange calls */
    public int changesPosted;

    public CraftingCpuLogic(CraftingCPUCluster cluster) {
        this.cluster = cluster;
    }

    public ICraftingSubmitResult trySubmitJob(IGrid grid, ICraftingPlan plan, IActionSource src, ICraftingRequester requester) {
        if (job != null) {
            return CraftingSubmitResult.CPU_BUSY;
        }
        GenericStack missing = CraftingCpuHelper.tryExtractInitialItems(plan, grid, inventory, src);
        if (missing != null) {
            return CraftingSubmitResult.missingIngredient(missing);
        }
        job = new ExecutingCraftingJob(plan);
        return CraftingSubmitResult.STARTED;
    }

    public boolean hasJob() {
        return job != null;
    }

    /** Once the CPU holds all the plan's inputs, the job uses them up and ends. */
    public void tickCraftingLogic(IEnergyService energyService, CraftingService craftingService) {
        if (!cluster.isActive() || job == null) {
            return;
        }
        KeyCounter inputs = new KeyCounter();
        inputs.addAll(job.plan.usedItems());
        inputs.addAll(job.plan.missingItems());
        for (var input : inputs) {
            if (inventory.list.get(input.getKey()) < input.getLongValue()) {
                return;
            }
        }
        inventory.list.clear();
        postChange(null);
        finishJob(true);
    }

    public long getWaitingFor(AEKey what) {
        return inventory.list.get(what);
    }

    public void getAllWaitingFor(Set<AEKey> waitingFor) {
        inventory.list.forEach(stack -> waitingFor.add(stack.getKey()));
    }

    public void cancel() {
        finishJob(false);
    }

    private void finishJob(boolean success) {
        job = null;
    }

    /**
     * writeToNBT and readFromNBT are empty here, so nothing is saved or restored; AE2's versions
     * store and reload the running job and the CPU's inventory.
     */
    public void writeToNBT(CompoundTag data) {
    }

    public void readFromNBT(CompoundTag data) {
    }

    private void postChange(AEKey changedWhat) {
        changesPosted++;
    }
}
