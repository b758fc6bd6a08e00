/*
 * Lets a CPU's crafting logic start a job with inputs missing and wait for them. Submission is
 * redirected: when the pending flag is set or the plan has shortages, available items are
 * extracted and the rest recorded, and the job is accepted. Each tick of an active backordered job
 * retries extracting what is missing. Missing amounts are added to the waiting-for reports and
 * cleared on cancel or finish. They are saved to and loaded from NBT together with the backorder
 * flag.
 */
package com.peltemex.ae2_backorder.mixin;

import appeng.api.networking.IGrid;
import appeng.api.networking.crafting.ICraftingPlan;
import appeng.api.networking.energy.IEnergyService;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.core.AELog;
import appeng.crafting.execution.CraftingCpuHelper;
import appeng.crafting.execution.CraftingCpuLogic;
import appeng.crafting.execution.ExecutingCraftingJob;
import appeng.crafting.inv.ListCraftingInventory;
import appeng.me.cluster.implementations.CraftingCPUCluster;
import appeng.me.service.CraftingService;

import com.peltemex.ae2_backorder.crafting.BackorderCpuHelper;
import com.peltemex.ae2_backorder.crafting.IBackorderCpuLogic;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CraftingCpuLogic.class, remap = false)
public abstract class CraftingCpuLogicMixin implements IBackorderCpuLogic {
    @Shadow private ExecutingCraftingJob job;
    @Shadow @Final CraftingCPUCluster cluster;
    @Shadow @Final private ListCraftingInventory inventory;

    @Shadow protected abstract void postChange(AEKey changedWhat);

    /**
     * Keys and amounts still to be pulled from the network. It is only changed in place, never
     * replaced.
     */
    @Unique private final KeyCounter ae2_backorder$missing = new KeyCounter();
    @Unique private boolean ae2_backorder$isBackordered = false;
    /**
     * Set by the confirm menu before submission. The next redirected submission sees it, takes the
     * backorder path and resets it.
     */
    @Unique private boolean ae2_backorder$isPendingSubmission = false;

    @Override
    public boolean ae2_backorder$isBackordered() {
        return this.ae2_backorder$isBackordered;
    }

    @Override
    public void ae2_backorder$setBackordered(boolean backordered) {
        this.ae2_backorder$isBackordered = backordered;
    }

    @Override
    public void ae2_backorder$setBackorderPending(boolean pending) {
        this.ae2_backorder$isPendingSubmission = pending;
    }

    @Override
    public KeyCounter ae2_backorder$getMissingItems() {
        // Returns the live counter rather than a copy, so changes by the caller affect this job.
        return this.ae2_backorder$missing;
    }

    @Override
    public void ae2_backorder$setMissingItems(KeyCounter missing) {
        // Copies the contents, clearing first so keys from an earlier job do not remain.
        this.ae2_backorder$missing.clear();
        this.ae2_backorder$missing.addAll(missing);
    }

    @Override
    public void ae2_backorder$checkAndExtractWaitingItems(IGrid grid) {
        // Does nothing unless the job is backordered and something is still missing.
        if (!this.ae2_backorder$isBackordered || this.ae2_backorder$missing.isEmpty()) {
            return;
        }

        boolean didAnything = BackorderCpuHelper.checkAndExtractWaitingItems(grid, this.inventory, this.ae2_backorder$missing, this.cluster);
        // Change notification and marking dirty happen only when items actually moved, so ticks
        // that move nothing trigger no update.
        if (didAnything) {
            this.postChange(null);
            this.cluster.markDirty();
        }
    }

    @Override
    public List<GenericStack> ae2_backorder$getMissingGenericStacks() {
        // Builds a fresh list of stacks on every call from the current missing amounts.
        List<GenericStack> list = new ArrayList<>();
        for (Object2LongMap.Entry<AEKey> entry : this.ae2_backorder$missing) {
            list.add(new GenericStack(entry.getKey(), entry.getLongValue()));
        }
        return list;
    }

    @Redirect(
            method = "trySubmitJob",
            at = @At(value = "INVOKE",
                    target = "Lappeng/crafting/execution/CraftingCpuHelper;tryExtractInitialItems(Lappeng/api/networking/crafting/ICraftingPlan;Lappeng/api/networking/IGrid;Lappeng/crafting/inv/ListCraftingInventory;Lappeng/api/networking/security/IActionSource;)Lappeng/api/stacks/GenericStack;")
    )
    private GenericStack ae2_backorder$redirectExtractInitialItems(ICraftingPlan plan, IGrid grid, ListCraftingInventory inv, IActionSource src) {
        // The backorder path is taken if a backorder was requested, the plan is a simulation, or
        // the plan lists missing items. Example: a plan short by 24 of a key leaves 24 in the
        // counter while the submission still succeeds.
        if (this.ae2_backorder$isPendingSubmission || plan.simulation() || !plan.missingItems().isEmpty()) {
            // Extract what's available and store the rest in missing
            this.ae2_backorder$isBackordered = true;
            this.ae2_backorder$missing.clear();
            BackorderCpuHelper.extractAvailableInitialItems(plan, grid, inv, src, this.ae2_backorder$missing);
            // Resetting the flag means a later plan without shortages goes through the normal
            // extraction.
            this.ae2_backorder$isPendingSubmission = false;
            AELog.info("Backorder crafting job accepted. Missing items count: %d", this.ae2_backorder$missing.size());
            return null; // null means nothing is missing, so the submission proceeds
        } else {
            // Normal flow
            return CraftingCpuHelper.tryExtractInitialItems(plan, grid, inv, src);
        }
    }

    @Inject(method = "getWaitingFor", at = @At("RETURN"), cancellable = true)
    private void ae2_backorder$onGetWaitingFor(AEKey what, CallbackInfoReturnable<Long> cir) {
        // Example: 5 of a key waiting by the original count plus 24 still missing reports 29.
        long inventoryAmt = cir.getReturnValue();
        long missingAmt = this.ae2_backorder$missing.get(what);
        if (missingAmt > 0) {
            cir.setReturnValue(inventoryAmt + missingAmt);
        }
    }

    @Inject(method = "getAllWaitingFor", at = @At("RETURN"))
    private void ae2_backorder$onGetAllWaitingFor(Set<AEKey> keys, CallbackInfo ci) {
        // Adds every missing key to the caller's set, so unarrived items are listed among those
        // awaited.
        for (var entry : this.ae2_backorder$missing) {
            keys.add(entry.getKey());
        }
    }

    @Inject(method = "tickCraftingLogic", at = @At("HEAD"))
    private void ae2_backorder$onTickCraftingLogic(IEnergyService energyService, CraftingService craftingService, CallbackInfo ci) {
        // Refills only while the cluster is active, a job exists, and the logic is backordered. A
        // null grid makes the helper return false.
        if (this.cluster.isActive() && this.job != null && this.ae2_backorder$isBackordered) {
            this.ae2_backorder$checkAndExtractWaitingItems(this.cluster.getGrid());
        }
    }

    @Inject(method = "cancel", at = @At("HEAD"))
    private void ae2_backorder$onCancel(CallbackInfo ci) {
        // Runs before the original cancel, so a cancelled job leaves no missing items or backorder
        // flag behind.
        this.ae2_backorder$missing.clear();
        this.ae2_backorder$isBackordered = false;
    }

    @Inject(method = "finishJob", at = @At("HEAD"))
    private void ae2_backorder$onFinishJob(boolean success, CallbackInfo ci) {
        this.ae2_backorder$missing.clear();
        this.ae2_backorder$isBackordered = false;
    }

    @Inject(method = "writeToNBT", at = @At("RETURN"))
    private void ae2_backorder$onWriteNBT(CompoundTag data, CallbackInfo ci) {
        // The flag is always written. The missing list is written only when non-empty, each entry
        // holding the key's generic tag and its amount.
        data.m_128379_("ae2_backorder_active", this.ae2_backorder$isBackordered);
        if (!this.ae2_backorder$missing.isEmpty()) {
            ListTag missingList = new ListTag();
            for (var entry : this.ae2_backorder$missing) {
                CompoundTag entryTag = new CompoundTag();
                entryTag.m_128365_("key", entry.getKey().toTagGeneric());
                entryTag.m_128356_("amount", entry.getLongValue());
                missingList.add(entryTag);
            }
            data.m_128365_("ae2_backorder_missing", missingList);
        }
    }

    @Inject(method = "readFromNBT", at = @At("RETURN"))
    private void ae2_backorder$onReadNBT(CompoundTag data, CallbackInfo ci) {
        this.ae2_backorder$isBackordered = data.m_128471_("ae2_backorder_active");
        // The counter is cleared before reading, so data from a previous job never mixes in.
        this.ae2_backorder$missing.clear();
        if (data.m_128425_("ae2_backorder_missing", 9)) {
            ListTag missingList = data.m_128437_("ae2_backorder_missing", 10);
            for (int i = 0; i < missingList.size(); i++) {
                CompoundTag entryTag = missingList.m_128728_(i);
                AEKey key = AEKey.fromTagGeneric(entryTag.m_128469_("key"));
                long amt = entryTag.m_128454_("amount");
                // Entries whose key cannot be rebuilt or whose amount is not positive are dropped.
                if (key != null && amt > 0) {
                    this.ae2_backorder$missing.add(key, amt);
                }
            }
        }
    }
}
