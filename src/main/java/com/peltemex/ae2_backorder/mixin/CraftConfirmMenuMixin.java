/*
 * Adds a backorder start path to the craft-confirm menu. On the client, starting only sends a
 * request packet to the server. On the server, it uses the selected CPU or else the first idle
 * backorder-capable CPU with enough storage. It then marks that CPU's logic as pending and submits
 * the plan, which the CPU logic mixin accepts despite shortages. Success leaves the confirmation
 * via goBack. Failure stores a syncable error in submitError.
 */
package com.peltemex.ae2_backorder.mixin;

import appeng.api.networking.IGrid;
import appeng.api.networking.crafting.ICraftingCPU;
import appeng.api.networking.crafting.ICraftingPlan;
import appeng.api.networking.crafting.ICraftingService;
import appeng.api.networking.crafting.ICraftingSubmitResult;
import appeng.api.networking.security.IActionSource;
import appeng.crafting.execution.CraftingCpuLogic;
import appeng.crafting.execution.CraftingSubmitResult;
import appeng.menu.AEBaseMenu;
import appeng.menu.me.crafting.CraftConfirmMenu;

import com.peltemex.ae2_backorder.crafting.IBackorderConfirmMenu;
import com.peltemex.ae2_backorder.crafting.IBackorderCpuCluster;
import com.peltemex.ae2_backorder.crafting.IBackorderCpuLogic;
import com.peltemex.ae2_backorder.network.BackorderPacketHandler;
import com.peltemex.ae2_backorder.network.C2SBackorderCraftingRequestPacket;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = CraftConfirmMenu.class, remap = false)
public abstract class CraftConfirmMenuMixin extends AEBaseMenu implements IBackorderConfirmMenu {
    @Shadow private ICraftingPlan result;
    @Shadow private ICraftingCPU selectedCpu;
    @Shadow public CraftConfirmMenu.SyncableSubmitResult submitError;

    @Shadow protected abstract IGrid getGrid();
    @Shadow protected abstract IActionSource getActionSrc();
    @Shadow public abstract void setAutoStart(boolean autoStart);
    @Shadow public abstract void goBack();
    @Shadow public abstract void clearError();

    public CraftConfirmMenuMixin(MenuType<?> menuType, int id, Inventory playerInventory) {
        super(menuType, id, playerInventory, null);
    }

    @Override
    public boolean ae2_backorder$isBackorderAvailable() {
        // Available once a plan exists and the menu does not report being without a CPU.
        return result != null && !((CraftConfirmMenu)(Object)this).hasNoCPU();
    }

    @Override
    public void ae2_backorder$startBackorderJob() {
        // Any earlier error is cleared on both sides before this attempt, so only its outcome can
        // be shown.
        clearError();
        if (isClientSide()) {
            // The client side only forwards the request and stops. Everything below runs on the
            // server.
            BackorderPacketHandler.INSTANCE.sendToServer(new C2SBackorderCraftingRequestPacket());
            return;
        }

        if (result == null) {
            return;
        }

        IGrid grid = getGrid();
        if (grid == null) {
            return;
        }

        ICraftingCPU targetCpu = selectedCpu;
        if (targetCpu == null) {
            ICraftingService craftingService = grid.getCraftingService();
            for (ICraftingCPU cpu : craftingService.getCpus()) {
                // Takes the first CPU that is backorder-capable, not busy, and has storage of at
                // least the plan's bytes. Example: a plan of 2048 bytes skips a free CPU with 1024
                // available.
                if (cpu instanceof IBackorderCpuCluster && !cpu.isBusy() && cpu.getAvailableStorage() >= result.bytes()) {
                    targetCpu = cpu;
                    break;
                }
            }
        }

        // If no CPU was selected or found, or the selected one is not a backorder cluster, the
        // menu reports NO_CPU_FOUND.
        if (targetCpu instanceof IBackorderCpuCluster bCluster) {
            CraftingCpuLogic logic = bCluster.ae2_backorder$getCraftingLogic();
            
            if (logic instanceof IBackorderCpuLogic bLogic) {
                // Must be set before trySubmitJob, because the redirected extraction reads this
                // flag to choose the backorder path.
                bLogic.ae2_backorder$setBackorderPending(true);
            }
            
            // Submits directly to the chosen CPU's logic.
            ICraftingSubmitResult submitResult = logic.trySubmitJob(grid, result, getActionSrc(), null);
            
            setAutoStart(false);
            if (submitResult.successful()) {
                goBack();
            } else {
                submitError = new CraftConfirmMenu.SyncableSubmitResult(submitResult);
                this.m_38946_();
            }
        } else {
            submitError = new CraftConfirmMenu.SyncableSubmitResult(CraftingSubmitResult.NO_CPU_FOUND);
            this.m_38946_();
        }
    }
}
