/*
 * Exposes a crafting CPU cluster's private crafting logic to backorder code.
 */
package com.peltemex.ae2_backorder.crafting;

import appeng.crafting.execution.CraftingCpuLogic;

public interface IBackorderCpuCluster {
    CraftingCpuLogic ae2_backorder$getCraftingLogic();
}
