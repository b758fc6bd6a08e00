package appeng.core;

/** Stand-in. */
public class AELog {
    /**
     * Prints to standard output here, unlike AE2, whose AELog writes through a logger.
     */
    public static void info(String format, Object... data) {
        System.out.println("[ae2] " + String.format(format, data));
    }
}
