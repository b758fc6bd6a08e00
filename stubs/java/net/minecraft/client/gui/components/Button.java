package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** Stand-in. */
public class Button extends AbstractWidget {
    private final Runnable onPress;

    public Button(Component message, Runnable onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    /** onPress: a click */
    public void m_5691_() {
        onPress.run();
    }
}
