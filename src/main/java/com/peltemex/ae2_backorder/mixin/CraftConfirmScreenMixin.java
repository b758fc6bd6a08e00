/*
 * Changes the craft-confirm screen so a simulated plan, one with shortages, can still be started
 * as a backorder. After each updateBeforeRender it relabels the start button and enables it. It
 * also enables CPU selection and rewrites the CPU status line. A complete plan gets the default
 * start label back. A cancellable hook at the start of start sends simulated plans to the menu's
 * startBackorderJob instead.
 */
package com.peltemex.ae2_backorder.mixin;

import appeng.client.gui.AEBaseScreen;
import appeng.client.gui.me.crafting.CraftConfirmScreen;
import appeng.client.gui.style.ScreenStyle;
import appeng.core.localization.GuiText;
import appeng.menu.me.crafting.CraftConfirmMenu;
import appeng.menu.me.crafting.CraftingPlanSummary;

import com.peltemex.ae2_backorder.crafting.IBackorderConfirmMenu;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CraftConfirmScreen.class, remap = false)
public abstract class CraftConfirmScreenMixin extends AEBaseScreen<CraftConfirmMenu> {
    @Shadow @Final private Button start;
    @Shadow @Final private Button selectCPU;

    public CraftConfirmScreenMixin(CraftConfirmMenu menu, Inventory playerInventory, Component title, ScreenStyle style) {
        super(menu, playerInventory, title, style);
    }

    @Inject(method = "updateBeforeRender", at = @At("RETURN"))
    private void ae2_backorder$onUpdateBeforeRender(CallbackInfo ci) {
        CraftingPlanSummary plan = this.f_97732_.getPlan();
        // Without a plan, or when the menu reports no CPU, the screen keeps whatever the original
        // update set.
        if (plan == null || this.f_97732_.hasNoCPU()) {
            return;
        }

        if (plan.isSimulation()) {
            // Enable and change the start button
            this.start.f_93623_ = true;
            this.start.m_93666_(Component.m_237115_("gui.ae2_backorder.start_backorder"));
            this.start.m_257544_(Tooltip.m_257550_(
                    Component.m_237115_("gui.ae2_backorder.start_backorder.desc")));

            // Force enable CPU Selection Button
            this.selectCPU.f_93623_ = true;

            // Update CPU status text
            Component cpuStatusText;
            // With a positive available byte count, the status shows the bytes and co-processors.
            // Otherwise it shows the no-CPU text.
            if (this.f_97732_.getCpuAvailableBytes() > 0) {
                cpuStatusText = GuiText.ConfirmCraftCpuStatus.text(
                        this.f_97732_.getCpuAvailableBytes(),
                        this.f_97732_.getCpuCoProcessors());
            } else {
                cpuStatusText = GuiText.ConfirmCraftNoCpu.text();
            }
            this.setTextContent("cpu_status", cpuStatusText);
        } else {
            // Reset button to default start state if no shortage
            this.start.m_93666_(GuiText.Start.text());
            // Removing the tooltip stops the backorder description from lingering after the plan
            // becomes complete.
            this.start.m_257544_(null);
        }
    }

    @Inject(method = "start", at = @At("HEAD"), cancellable = true)
    private void ae2_backorder$onStart(CallbackInfo ci) {
        // Handle when shortage exists and the button is clicked
        CraftingPlanSummary plan = this.f_97732_.getPlan();
        // Intercepts only simulated plans on a menu that implements the backorder interface.
        // Complete plans fall through to the normal start.
        if (plan != null && plan.isSimulation() && this.f_97732_ instanceof IBackorderConfirmMenu bMenu) {
            bMenu.ae2_backorder$startBackorderJob();
            // Cancelling skips the original start, so the normal submission does not also run.
            ci.cancel();
        }
    }
}
