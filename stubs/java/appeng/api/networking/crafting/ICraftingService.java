package appeng.api.networking.crafting;

import com.google.common.collect.ImmutableSet;

/** Stand-in. */
public interface ICraftingService {
    ImmutableSet<ICraftingCPU> getCpus();
}
