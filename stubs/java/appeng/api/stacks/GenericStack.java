package appeng.api.stacks;

/** Stand-in. */
public record GenericStack(AEKey what, long amount) {
}
