/*
 * Gives backorder code access to the cluster's private final crafting logic. The confirm menu uses
 * it to submit a backorder job to a specific CPU.
 */
package com.peltemex.ae2_backorder.mixin;

import appeng.crafting.execution.CraftingCpuLogic;
import appeng.me.cluster.implementations.CraftingCPUCluster;

import com.peltemex.ae2_backorder.crafting.IBackorderCpuCluster;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = CraftingCPUCluster.class, remap = false)
public abstract class CraftingCPUClusterMixin implements IBackorderCpuCluster {
    @Shadow @Final private CraftingCpuLogic craftingLogic;

    @Override
    public CraftingCpuLogic ae2_backorder$getCraftingLogic() {
        return this.craftingLogic;
    }
}
