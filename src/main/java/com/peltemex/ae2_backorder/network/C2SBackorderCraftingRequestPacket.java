/*
 * On the server, handle queues a task that starts a backorder job on the menu the sender has open
 * in f_36096_. The task does nothing when the packet has no sender or that menu does not implement
 * IBackorderConfirmMenu, and encode and decode move no bytes.
 */
package com.peltemex.ae2_backorder.network;

import com.peltemex.ae2_backorder.crafting.IBackorderConfirmMenu;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Asks the server's confirm menu to start a backorder job. It carries nothing: that menu holds the plan.
 */
public class C2SBackorderCraftingRequestPacket {
    public static void encode(C2SBackorderCraftingRequestPacket msg, FriendlyByteBuf buf) {
    }

    public static C2SBackorderCraftingRequestPacket decode(FriendlyByteBuf buf) {
        return new C2SBackorderCraftingRequestPacket();
    }

    public static void handle(C2SBackorderCraftingRequestPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender != null && sender.f_36096_ instanceof IBackorderConfirmMenu menu) {
                menu.ae2_backorder$startBackorderJob();
            }
        });
        // Set at once, outside the queued task, so the packet is marked handled whether or not a
        // menu is found.
        ctx.get().setPacketHandled(true);
    }
}
