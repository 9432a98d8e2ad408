package com.jaldatix.goetyawaken.client;

import com.jaldatix.goetyawaken.client.events.MiniBossBarEvents;
import com.jaldatix.goetyawaken.init.ModProxy;

import java.util.UUID;

import net.minecraft.world.entity.Mob;

/**
 * The client side of ModProxy: the mini-boss bars the server adds and removes are handed to
 * MiniBossBarEvents, which draws them over the boss bar overlay.
 */
public class ClientProxy implements ModProxy {

    @Override
    public void addBossBar(UUID id, Mob mob) {
        MiniBossBarEvents.addMiniBossBar(id, mob);
    }

    @Override
    public void removeBossBar(UUID id, Mob mob) {
        MiniBossBarEvents.removeMiniBossBar(id, mob);
    }
}
