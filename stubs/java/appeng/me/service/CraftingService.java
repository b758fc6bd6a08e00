package appeng.me.service;

import appeng.api.networking.crafting.*;
import com.google.common.collect.ImmutableSet;
import java.util.LinkedHashSet;

/** Stand-in. */
public class CraftingService implements ICraftingService {
    private final LinkedHashSet<ICraftingCPU> cpus = new LinkedHashSet<>();

    /**
     * AE2 gathers CPUs from grid crafting blocks.
     */
    public void addCpu(ICraftingCPU cpu) {
        cpus.add(cpu);
    }

    @Override
    public ImmutableSet<ICraftingCPU> getCpus() {
        return ImmutableSet.copyOf(cpus);
    }
}
