package appeng.menu.me.crafting;

/** Stand-in. */
public class CraftingPlanSummary {
    private final boolean simulation;

    public CraftingPlanSummary(boolean simulation) {
        this.simulation = simulation;
    }

    public boolean isSimulation() {
        return simulation;
    }
}
