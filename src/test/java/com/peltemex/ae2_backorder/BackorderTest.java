/*
 * Drives the backorder features through AE2's menu, screen and CPU classes cast to the mixin
 * interfaces. JUnit makes a fresh instance per test, so each test starts from an empty Grid with
 * two CPUs. serverMenu opens a confirm menu for a server player, and clientScreen renders a screen
 * over a client-side menu that holds no plan to submit.
 */
package com.peltemex.ae2_backorder;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.config.Actionable;
import appeng.api.stacks.*;
import appeng.client.gui.me.crafting.CraftConfirmScreen;
import appeng.crafting.CraftingPlan;
import appeng.crafting.execution.*;
import appeng.me.Grid;
import appeng.me.cluster.implementations.CraftingCPUCluster;
import appeng.menu.me.crafting.CraftConfirmMenu;
import com.peltemex.ae2_backorder.crafting.*;
import com.peltemex.ae2_backorder.network.*;
import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.*;
import org.junit.jupiter.api.Test;

/** The jobs of ../shared/JOBS.md, through the host classes as the stand-in loader mixed them. */
class BackorderTest {
    static final AEItemKey IRON = AEItemKey.of("iron_ingot");
    final Grid grid = new Grid();
    /**
     * Both join grid's crafting service on construction, small first, so small is the first idle
     * CPU a menu finds, yet its 100 bytes can't hold the 1024-byte plans.
     */
    final CraftingCPUCluster small = new CraftingCPUCluster(grid, 100, 1);
    final CraftingCPUCluster cpu = new CraftingCPUCluster(grid, 4096, 2);
    /**
     * backorder is this same logic object seen through the other mixin interface.
     */
    final CraftingCpuLogic logic = ((IBackorderCpuCluster) cpu).ae2_backorder$getCraftingLogic();
    final IBackorderCpuLogic backorder = (IBackorderCpuLogic) logic;

    static KeyCounter iron(long amount) {
        KeyCounter counter = new KeyCounter();
        counter.add(IRON, amount);
        return counter;
    }

    /** Iron: what the network holds is used, the rest missing. */
    CraftingPlan plan(long inNetwork, long needed) {
        // Stocks the test's own grid even when the plan goes to a menu on another Grid.
        grid.insert(IRON, inNetwork, Actionable.MODULATE, null);
        // A plan is a simulation exactly when it is short: plan(40, 64) uses 40 iron and misses
        // 24.
        return new CraftingPlan(1024, inNetwork < needed, iron(inNetwork), iron(needed - inNetwork));
    }

    CraftConfirmMenu serverMenu(Grid grid, CraftingPlan plan) {
        ServerPlayer player = new ServerPlayer();
        // The request packet's handler looks for the menu in f_36096_.
        player.f_36096_ = new CraftConfirmMenu(new Inventory(player), grid, plan);
        BackorderPacketHandler.INSTANCE.connect(player);
        return (CraftConfirmMenu) player.f_36096_;
    }

    CraftConfirmScreen clientScreen(Grid grid, CraftingPlan plan) {
        // An anonymous Player is no ServerPlayer, so AEBaseMenu marks the menu client-side and it
        // keeps no plan result.
        Inventory client = new Inventory(new Player() { });
        CraftConfirmScreen screen = new CraftConfirmScreen(new CraftConfirmMenu(client, grid, plan), client, null, null);
        screen.updateBeforeRender();
        return screen;
    }

    @Test
    void job1LoadAppliesTheMixinsAndRegistersThePacket() {
        assertTrue(serverMenu(grid, null) instanceof IBackorderConfirmMenu);
        // Both injected handlers, named with ae2_backorder$on, must be present on the screen.
        assertEquals(2, Arrays.stream(CraftConfirmScreen.class.getDeclaredMethods()).filter(m -> m.getName().contains("ae2_backorder$on")).count());
        BackorderPacketHandler.INSTANCE.sendToServer(new C2SBackorderCraftingRequestPacket());
    }

    @Test
    void job2ShortPlanRelabelsStartOthersKeepTheStockScreen() {
        // As a simulation, this plan would leave both buttons inactive on the stock screen, so the
        // assertions below show the mixin's work.
        CraftConfirmScreen screen = clientScreen(grid, plan(40, 64));
        var start = screen.buttons.get("start");
        assertEquals("Start Backorder", start.message.getString());
        assertTrue(start.f_93623_ && screen.buttons.get("selectCpu").f_93623_ && start.tooltip != null);
        assertEquals("Storage: 100 bytes, co-processors: 1", screen.texts.get("cpu_status").getString());
        // Stock screen in three cases: a complete plan, no plan, and a short plan on a Grid
        // without CPUs.
        for (var stock : List.of(clientScreen(grid, plan(64, 64)), clientScreen(grid, null), clientScreen(new Grid(), plan(1, 2)))) {
            assertEquals("Start", stock.buttons.get("start").message.getString());
            assertNull(stock.buttons.get("start").tooltip);
        }
    }

    @Test
    void job3ClickOnAShortPlanStartsTheJobOnTheServerOthersTheStockWay() {
        CraftConfirmMenu stock = serverMenu(grid, plan(64, 64));
        stock.selectCpu(cpu);
        // This screen wraps the server menu itself, so its click runs the stock startJob directly.
        new CraftConfirmScreen(stock, null, null, null).buttons.get("start").m_5691_();
        assertTrue(stock.wentBack && cpu.isBusy() && !backorder.ae2_backorder$isBackordered());
        logic.cancel();
        CraftingPlan plan = plan(40, 64);
        CraftConfirmMenu server = serverMenu(grid, plan);
        // This client menu has no plan result, so the job can only start through the request
        // packet reaching server.
        clientScreen(grid, plan).buttons.get("start").m_5691_();
        assertTrue(server.wentBack && cpu.isBusy() && backorder.ae2_backorder$isBackordered());
    }

    @Test
    void job4StartTakesTheSelectedOrFirstIdleCpuWithRoomElseShowsWhy() {
        CraftConfirmMenu menu = serverMenu(grid, plan(40, 64));
        ((IBackorderConfirmMenu) menu).ae2_backorder$startBackorderJob();
        assertTrue(menu.wentBack && cpu.isBusy() && !menu.autoStart);
        menu = serverMenu(grid, plan(40, 64));
        ((IBackorderConfirmMenu) menu).ae2_backorder$startBackorderJob();
        // small still lacks room and cpu is now busy.
        assertEquals(CraftingSubmitResult.NO_CPU_FOUND, menu.submitError.result());
        menu.selectCpu(cpu);
        ((IBackorderConfirmMenu) menu).ae2_backorder$startBackorderJob();
        assertEquals(CraftingSubmitResult.CPU_BUSY, menu.submitError.result());
    }

    @Test
    void job5BackorderIsAvailableWithAPlanAndACpu() {
        for (var menu : List.of(serverMenu(grid, plan(40, 64)), serverMenu(grid, null), serverMenu(new Grid(), plan(40, 64)))) {
            // True only for the first menu: the second has no plan, and the third's Grid has no
            // CPU.
            assertEquals(menu.getPlan() != null && !menu.hasNoCPU(), ((IBackorderConfirmMenu) menu).ae2_backorder$isBackorderAvailable());
        }
    }

    @Test
    void job6SubmitTakesWhatTheNetworkHoldsOnlyForBackorders() {
        assertTrue(logic.trySubmitJob(grid, plan(40, 64), null, null).successful());
        assertEquals(List.of(new GenericStack(IRON, 24)), backorder.ae2_backorder$getMissingGenericStacks());
        // The submit above emptied the grid, so this complete plan finds none of its 64 iron and
        // fails the stock way.
        assertEquals(CraftingSubmitResult.missingIngredient(new GenericStack(IRON, 64)), ((IBackorderCpuCluster) small)
                .ae2_backorder$getCraftingLogic().trySubmitJob(grid, new CraftingPlan(1, false, iron(64), iron(0)), null, null));
    }

    @Test
    void job7TickPullsMissingInputsAsTheyTurnUpThenTheJobEnds() {
        logic.trySubmitJob(grid, plan(40, 64), null, null);
        logic.tickCraftingLogic(null, null);
        assertEquals(0, logic.changesPosted + cpu.dirtyMarks);
        grid.insert(IRON, 10, Actionable.MODULATE, null);
        logic.tickCraftingLogic(null, null);
        // Ten iron arrived and were pulled, leaving 24 - 10 = 14 missing, with one change posted
        // and one dirty mark.
        assertEquals(List.of(1, 1, 14L), List.of(logic.changesPosted, cpu.dirtyMarks, backorder.ae2_backorder$getMissingItems().get(IRON)));
        grid.insert(IRON, 20, Actionable.MODULATE, null);
        logic.tickCraftingLogic(null, null);
        // Only 14 of the 20 were taken, leaving 6; the CPU now holds 40 + 24 = 64, so the job
        // ends.
        assertEquals(6, grid.extract(IRON, 99, Actionable.SIMULATE, null));
        assertFalse(cpu.isBusy() || backorder.ae2_backorder$isBackordered());
    }

    @Test
    void job8WaitingForAddsWhatIsMissing() {
        logic.trySubmitJob(grid, plan(10, 34), null, null);
        // The 10 iron held plus the 24 missing.
        assertEquals(34, logic.getWaitingFor(IRON));
        backorder.ae2_backorder$getMissingItems().add(AEItemKey.of("gold"), 5);
        Set<AEKey> waiting = new HashSet<>();
        logic.getAllWaitingFor(waiting);
        assertEquals(Set.of(IRON, AEItemKey.of("gold")), waiting);
    }

    @Test
    void job9CancelClearsTheBackorder() {
        logic.trySubmitJob(grid, plan(40, 64), null, null);
        logic.cancel();
        assertTrue(backorder.ae2_backorder$getMissingItems().isEmpty() && !backorder.ae2_backorder$isBackordered());
    }

    @Test
    void job10LoadRestoresTheSavedBackorderAloneAndDropsBadEntries() {
        CompoundTag saved = new CompoundTag();
        logic.writeToNBT(saved);
        assertFalse(saved.m_128425_("ae2_backorder_missing", 9));
        logic.trySubmitJob(grid, plan(40, 64), null, null);
        // Bad entries: a key that AEKey.fromTagGeneric reads back as null, and a negative amount;
        // loading must drop both.
        backorder.ae2_backorder$getMissingItems().add(AEItemKey.of(""), 5);
        backorder.ae2_backorder$getMissingItems().add(AEItemKey.of("gold"), -3);
        logic.writeToNBT(saved);
        CraftingCpuLogic loaded = ((IBackorderCpuCluster) small).ae2_backorder$getCraftingLogic();
        ((IBackorderCpuLogic) loaded).ae2_backorder$setMissingItems(iron(3));
        loaded.readFromNBT(saved);
        assertTrue(((IBackorderCpuLogic) loaded).ae2_backorder$isBackordered());
        assertEquals(List.of(new GenericStack(IRON, 24)), ((IBackorderCpuLogic) loaded).ae2_backorder$getMissingGenericStacks());
    }
}
