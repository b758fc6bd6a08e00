package appeng.api.config;

/** Stand-in. */
public enum Actionable {
    MODULATE, SIMULATE
}
