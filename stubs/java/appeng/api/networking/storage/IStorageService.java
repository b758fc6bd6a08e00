package appeng.api.networking.storage;

import appeng.api.storage.MEStorage;

/** Stand-in. */
public interface IStorageService {
    MEStorage getInventory();
}
