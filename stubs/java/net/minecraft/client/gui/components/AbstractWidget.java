package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in. */
public abstract class AbstractWidget {
    /** active */
    public boolean f_93623_ = true;
    public Component message;
    public Tooltip tooltip;

    /** setMessage */
    public void m_93666_(Component message) {
        this.message = message;
    }

    /** setTooltip */
    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }
}
