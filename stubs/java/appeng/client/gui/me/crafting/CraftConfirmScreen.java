package appeng.client.gui.me.crafting;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.core.localization.GuiText;
import appeng.menu.me.crafting.CraftConfirmMenu;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in: a plan short of inputs can't start. */
public class CraftConfirmScreen extends AEBaseScreen<CraftConfirmMenu> {
    private final Button start = new Button(GuiText.Start.text(), this::start);
    /**
     * No label or action here; AE2's button cycles the chosen CPU.
     */
    private final Button selectCPU = new Button(null, null);

    public CraftConfirmScreen(CraftConfirmMenu menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
        buttons.put("start", start);
        buttons.put("selectCpu", selectCPU);
    }

    public void updateBeforeRender() {
        boolean canStart = f_97732_.getPlan() != null && !f_97732_.getPlan().isSimulation();
        start.f_93623_ = canStart && !f_97732_.hasNoCPU();
        selectCPU.f_93623_ = canStart;
        setTextContent("cpu_status", f_97732_.hasNoCPU() ? GuiText.ConfirmCraftNoCpu.text()
                : GuiText.ConfirmCraftCpuStatus.text(f_97732_.getCpuAvailableBytes(), f_97732_.getCpuCoProcessors()));
    }

    private void start() {
        f_97732_.startJob();
    }
}
