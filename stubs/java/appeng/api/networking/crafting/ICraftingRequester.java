package appeng.api.networking.crafting;

/** Stand-in. */
public interface ICraftingRequester {
}
