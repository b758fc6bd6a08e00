/*
 * Moves a crafting plan's inputs from the ME network into a CPU's job inventory and allows for
 * shortfalls. It can also top up those shortfalls later. extractAvailableInitialItems runs once
 * when the job is submitted. It takes whatever the network holds for each used and missing key of
 * the plan and records the unmet remainder in a counter. checkAndExtractWaitingItems is then
 * called repeatedly with that same counter and lowers each entry by the amount it manages to move.
 */
package com.peltemex.ae2_backorder.crafting;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.crafting.ICraftingPlan;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;
import appeng.crafting.inv.ListCraftingInventory;
import appeng.me.cluster.implementations.CraftingCPUCluster;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

public class BackorderCpuHelper {
    /**
     * Clears missingOut first, so the counter holds only this plan's shortfall. If the grid or its
     * storage is null, nothing is extracted and every needed amount is recorded as missing.
     * Example: 64 needed and 40 extracted puts 40 into inv and records 24.
     */
    public static void extractAvailableInitialItems(ICraftingPlan plan, IGrid grid, ListCraftingInventory inv, IActionSource src, KeyCounter missingOut) {
        missingOut.clear();
        IStorageService storage = grid != null ? grid.getStorageService() : null;
        MEStorage networkInv = storage != null ? storage.getInventory() : null;

        for (Object2LongMap.Entry<AEKey> entry : plan.usedItems()) {
            AEKey what = entry.getKey();
            long needed = entry.getLongValue();
            long extracted = 0;

            if (networkInv != null) {
                extracted = networkInv.extract(what, needed, Actionable.MODULATE, src);
            }

            if (extracted > 0) {
                inv.insert(what, extracted, Actionable.MODULATE);
            }

            long missing = needed - extracted;
            if (missing > 0) {
                missingOut.add(what, missing);
            }
        }

        // The plan's missing items go through the same extraction. If a key appears in both maps,
        // it is requested twice and its shortfalls add up in missingOut.
        for (Object2LongMap.Entry<AEKey> entry : plan.missingItems()) {
            AEKey what = entry.getKey();
            long needed = entry.getLongValue();
            long extracted = 0;

            if (networkInv != null) {
                extracted = networkInv.extract(what, needed, Actionable.MODULATE, src);
            }

            if (extracted > 0) {
                inv.insert(what, extracted, Actionable.MODULATE);
            }

            long missing = needed - extracted;
            if (missing > 0) {
                missingOut.add(what, missing);
            }
        }
    }

    /**
     * Returns true only if at least one item moved. It returns false for a null grid, an empty
     * counter, or absent storage. The missing counter is reduced in place.
     */
    public static boolean checkAndExtractWaitingItems(IGrid grid, ListCraftingInventory inv, KeyCounter missing, CraftingCPUCluster cpuCluster) {
        if (grid == null || missing.isEmpty()) {
            return false;
        }

        IStorageService storageService = grid.getStorageService();
        if (storageService == null) {
            return false;
        }

        MEStorage networkInv = storageService.getInventory();
        if (networkInv == null) {
            return false;
        }

        // Without a cluster, extraction runs under an empty action source.
        IActionSource src = cpuCluster != null ? cpuCluster.getSrc() : IActionSource.empty();
        boolean didAnything = false;
        var extracted = new KeyCounter();

        for (var entry : missing) {
            AEKey what = entry.getKey();
            long amt = entry.getLongValue();
            // Entries at zero or below are skipped, so no extract call is made for them.
            if (amt <= 0) continue;

            long ext = networkInv.extract(what, amt, Actionable.MODULATE, src);
            if (ext > 0) {
                inv.insert(what, ext, Actionable.MODULATE);
                extracted.add(what, ext);
                didAnything = true;
            }
        }

        // Removed afterwards so the counter is not modified while iterating it
        for (var entry : extracted) {
            // Example: 24 missing and 10 extracted leaves 14 in the counter for the next call.
            missing.remove(entry.getKey(), entry.getLongValue());
        }

        return didAnything;
    }
}
