package appeng.api.networking.security;

/** Stand-in. */
public interface IActionSource {
    static IActionSource empty() {
        return new IActionSource() {
        };
    }
}
