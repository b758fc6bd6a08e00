package com.peltemex.ae2_backorder;

import com.peltemex.ae2_backorder.network.BackorderPacketHandler;

import net.minecraftforge.fml.common.Mod;

/**
 * The mod's start: the game builds it on loading the mod.
 */
@Mod("ae2_backorder")
public class Ae2Backorder {
    public Ae2Backorder() {
        BackorderPacketHandler.register();
    }
}
