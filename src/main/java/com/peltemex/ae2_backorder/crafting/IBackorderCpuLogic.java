/*
 * Adds backorder state to a CPU's crafting logic. It covers a flag for running despite shortages,
 * the counter of still-missing items, a pending flag set before submission, and a refill call.
 */
package com.peltemex.ae2_backorder.crafting;

import appeng.api.networking.IGrid;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;

import java.util.List;

public interface IBackorderCpuLogic {
    boolean ae2_backorder$isBackordered();

    void ae2_backorder$setBackordered(boolean backordered);

    KeyCounter ae2_backorder$getMissingItems();

    void ae2_backorder$setMissingItems(KeyCounter missing);

    void ae2_backorder$checkAndExtractWaitingItems(IGrid grid);

    List<GenericStack> ae2_backorder$getMissingGenericStacks();

    void ae2_backorder$setBackorderPending(boolean pending);
}
