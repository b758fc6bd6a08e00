package appeng.api.networking;

import appeng.api.networking.crafting.ICraftingService;
import appeng.api.networking.storage.IStorageService;

/** Stand-in. */
public interface IGrid {
    IStorageService getStorageService();

    ICraftingService getCraftingService();
}
