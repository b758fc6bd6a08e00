package appeng.me.cluster.implementations;

import appeng.api.networking.IGrid;
import appeng.api.networking.crafting.*;
import appeng.api.networking.security.IActionSource;
import appeng.crafting.execution.CraftingCpuLogic;
import appeng.me.Grid;

/** Stand-in. */
public class CraftingCPUCluster implements ICraftingCPU {
    private final CraftingCpuLogic craftingLogic = new CraftingCpuLogic(this);
    private final Grid grid;
    private final long storage;
    private final int coProcessors;
    public boolean active = true;
    /** markDirty calls */
    public int dirtyMarks;

    public CraftingCPUCluster(Grid grid, long storage, int coProcessors) {
        this.grid = grid;
        this.storage = storage;
        this.coProcessors = coProcessors;
        grid.getCraftingService().addCpu(this);
    }

    public ICraftingSubmitResult submitJob(ICraftingPlan plan, IActionSource src) {
        return craftingLogic.trySubmitJob(grid, plan, src, null);
    }

    public IActionSource getSrc() {
        return IActionSource.empty();
    }

    public void markDirty() {
        dirtyMarks++;
    }

    /**
     * Reads the public active flag here; in AE2 the result depends on the cluster's grid node.
     */
    public boolean isActive() {
        return active;
    }

    public IGrid getGrid() {
        return grid;
    }

    @Override
    public boolean isBusy() {
        return craftingLogic.hasJob();
    }

    @Override
    public long getAvailableStorage() {
        return storage;
    }

    @Override
    public int getCoProcessors() {
        return coProcessors;
    }
}
