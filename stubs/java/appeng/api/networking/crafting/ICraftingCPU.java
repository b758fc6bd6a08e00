package appeng.api.networking.crafting;

/** Stand-in. */
public interface ICraftingCPU {
    boolean isBusy();

    long getAvailableStorage();

    int getCoProcessors();
}
