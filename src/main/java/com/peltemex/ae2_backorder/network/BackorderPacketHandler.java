/*
 * Sets up the mod's Forge network channel and registers the crafting request packet on it, with
 * its encode, decode and handle methods.
 */
package com.peltemex.ae2_backorder.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class BackorderPacketHandler {

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both version predicates accept only the exact string "1", so a peer with a different
     * protocol string is refused.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("ae2_backorder", "main"),
            () -> PROTOCOL_VERSION,
            clientVersion -> PROTOCOL_VERSION.equals(clientVersion),
            serverVersion -> PROTOCOL_VERSION.equals(serverVersion)
    );

    /**
     * Ids come from registration order, so both sides must register the same packets in the same
     * order.
     */
    private static int packetId = 0;

    public static void register() {
        INSTANCE.registerMessage(packetId++,
                C2SBackorderCraftingRequestPacket.class,
                C2SBackorderCraftingRequestPacket::encode,
                C2SBackorderCraftingRequestPacket::decode,
                C2SBackorderCraftingRequestPacket::handle
        );
    }
}
