package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

/** Stand-in. */
public class ServerPlayer extends Player {
}
