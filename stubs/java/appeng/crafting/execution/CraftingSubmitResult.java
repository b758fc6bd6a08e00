package appeng.crafting.execution;

import appeng.api.networking.crafting.ICraftingSubmitResult;
import appeng.api.stacks.GenericStack;

/** Stand-in. */
public record CraftingSubmitResult(String error, GenericStack missing) implements ICraftingSubmitResult {
    /**
     * Error codes are strings here; AE2 uses an error-code enum.
     */
    public static final ICraftingSubmitResult STARTED = new CraftingSubmitResult(null, null);
    public static final ICraftingSubmitResult NO_CPU_FOUND = new CraftingSubmitResult("NO_CPU_FOUND", null);
    public static final ICraftingSubmitResult CPU_BUSY = new CraftingSubmitResult("CPU_BUSY", null);

    public static ICraftingSubmitResult missingIngredient(GenericStack missing) {
        return new CraftingSubmitResult("MISSING_INGREDIENT", missing);
    }

    @Override
    public boolean successful() {
        return error == null;
    }
}
