package appeng.core.localization;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Stand-in. */
public enum GuiText {
    Start, ConfirmCraftCpuStatus, ConfirmCraftNoCpu;

    public MutableComponent text(Object... args) {
        return Component.m_237110_("gui.ae2." + name(), args);
    }
}
