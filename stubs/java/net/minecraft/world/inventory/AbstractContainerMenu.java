package net.minecraft.world.inventory;

/** Stand-in. */
public abstract class AbstractContainerMenu {
    /** broadcastChanges: nothing to send, as both sides share this JVM. */
    public void m_38946_() {
    }
}
