package appeng.menu.me.crafting;

import appeng.api.networking.IGrid;
import appeng.api.networking.crafting.*;
import appeng.api.networking.security.IActionSource;
import appeng.crafting.execution.CraftingSubmitResult;
import appeng.me.cluster.implementations.CraftingCPUCluster;
import appeng.menu.AEBaseMenu;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in: only the server's menu holds the plan. */
public class CraftConfirmMenu extends AEBaseMenu {
    private final IGrid grid;
    private final CraftingPlanSummary plan;
    private ICraftingPlan result;
    private ICraftingCPU selectedCpu;
    public SyncableSubmitResult submitError;
    public boolean autoStart = true;
    public boolean wentBack;

    public CraftConfirmMenu(Inventory playerInventory, IGrid grid, ICraftingPlan plan) {
        super(null, 0, playerInventory, grid);
        this.grid = grid;
        this.plan = plan == null ? null : new CraftingPlanSummary(plan.simulation());
        this.result = isClientSide() ? null : plan;
    }

    public void selectCpu(ICraftingCPU cpu) {
        selectedCpu = cpu;
    }

    /** The stock start, on the server: submits the plan as it is. */
    public void startJob() {
        // Runs on whichever side calls it here; AE2's startJob, called on the client, sends an
        // action to the server instead.
        ICraftingSubmitResult submitted = cpu() instanceof CraftingCPUCluster cluster
                ? cluster.submitJob(result, getActionSrc()) : CraftingSubmitResult.NO_CPU_FOUND;
        if (submitted.successful()) {
            goBack();
        } else {
            submitError = new SyncableSubmitResult(submitted);
        }
    }

    private IGrid getGrid() {
        return grid;
    }

    private IActionSource getActionSrc() {
        return IActionSource.empty();
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void goBack() {
        wentBack = true;
    }

    public void clearError() {
        submitError = null;
    }

    public CraftingPlanSummary getPlan() {
        return plan;
    }

    /** The selected CPU, else the first idle one */
    private ICraftingCPU cpu() {
        return selectedCpu != null ? selectedCpu
                : getGrid().getCraftingService().getCpus().stream().filter(cpu -> !cpu.isBusy()).findFirst().orElse(null);
    }

    public boolean hasNoCPU() {
        return cpu() == null;
    }

    public long getCpuAvailableBytes() {
        ICraftingCPU cpu = cpu();
        return cpu == null ? 0 : cpu.getAvailableStorage();
    }

    public int getCpuCoProcessors() {
        ICraftingCPU cpu = cpu();
        return cpu == null ? 0 : cpu.getCoProcessors();
    }

    public record SyncableSubmitResult(ICraftingSubmitResult result) {
    }
}
