package appeng.me;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.*;
import appeng.api.storage.MEStorage;
import appeng.me.service.CraftingService;

/** Stand-in: the network is its own storage, without limits. */
public class Grid implements IGrid, IStorageService, MEStorage {
    private final KeyCounter stored = new KeyCounter();
    private final CraftingService crafting = new CraftingService();

    @Override
    public Grid getStorageService() {
        return this;
    }

    @Override
    public CraftingService getCraftingService() {
        return crafting;
    }

    @Override
    public MEStorage getInventory() {
        return this;
    }

    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        // Accepts any amount; an AE2 network inserts only what its storage has room for.
        stored.add(what, mode == Actionable.MODULATE ? amount : 0);
        return amount;
    }

    @Override
    public long extract(AEKey what, long amount, Actionable mode, IActionSource source) {
        long taken = Math.min(amount, stored.get(what));
        stored.remove(what, mode == Actionable.MODULATE ? taken : 0);
        return taken;
    }
}
