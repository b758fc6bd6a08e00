package appeng.client.gui.style;

/** Stand-in. */
public class ScreenStyle {
}
