/*
 * Builds one crafting plan in which part of the item is missing, presses start on the confirm
 * screen, prints the outcome, then adds 10 items per tick until the job ends.
 */
package standin;

import appeng.api.config.Actionable;
import appeng.api.stacks.*;
import appeng.client.gui.me.crafting.CraftConfirmScreen;
import appeng.crafting.CraftingPlan;
import appeng.crafting.execution.CraftingCpuLogic;
import appeng.me.Grid;
import appeng.me.cluster.implementations.CraftingCPUCluster;
import appeng.menu.me.crafting.CraftConfirmMenu;
import com.peltemex.ae2_backorder.crafting.*;
import com.peltemex.ae2_backorder.network.BackorderPacketHandler;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.*;

/** The start: one plan from the confirm screen to the job's end; the argument is item:needed:in-network. */
class Example {
    static void run(String[] args) {
        String[] part = (args.length > 0 ? args[0] : "iron_ingot:64:40").split(":");
        AEItemKey item = AEItemKey.of(part[0]);
        long stock = Math.min(Long.parseLong(part[1]), Long.parseLong(part[2]));
        KeyCounter used = new KeyCounter();
        KeyCounter missing = new KeyCounter();
        used.add(item, stock);
        // With the default 64:40, 40 count as used and 24 as missing.
        missing.add(item, Long.parseLong(part[1]) - stock);
        Grid grid = new Grid();
        grid.insert(item, stock, Actionable.MODULATE, null);
        CraftingCpuLogic logic = ((IBackorderCpuCluster) new CraftingCPUCluster(grid, 65536, 2)).ae2_backorder$getCraftingLogic();
        CraftingPlan plan = new CraftingPlan(1024, !missing.isEmpty(), used, missing);
        ServerPlayer player = new ServerPlayer();
        player.f_36096_ = new CraftConfirmMenu(new Inventory(player), grid, plan);
        BackorderPacketHandler.INSTANCE.connect(player);
        Inventory client = new Inventory(new Player() { });
        CraftConfirmScreen screen = new CraftConfirmScreen(new CraftConfirmMenu(client, grid, plan), client, null, null);
        screen.updateBeforeRender();
        var start = screen.buttons.get("start");
        System.out.println(start.message.getString() + (start.tooltip == null ? "" : ": " + start.tooltip.message.getString())
                + "\n" + screen.texts.get("cpu_status").getString());
        start.m_5691_();
        System.out.println("Server error: " + ((CraftConfirmMenu) player.f_36096_).submitError
                + "; missing: " + ((IBackorderCpuLogic) logic).ae2_backorder$getMissingGenericStacks());
        for (int tick = 1; logic.hasJob(); tick++) {
            System.out.println("Tick " + tick + ": waiting for " + logic.getWaitingFor(item) + ", 10 arrive");
            grid.insert(item, 10, Actionable.MODULATE, null);
            logic.tickCraftingLogic(null, null);
        }
    }
}
