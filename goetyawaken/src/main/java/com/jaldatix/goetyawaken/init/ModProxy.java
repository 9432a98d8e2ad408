package com.jaldatix.goetyawaken.init;

import java.util.UUID;

import net.minecraft.world.entity.Mob;

/**
 * What differs between the client and the server side: the client draws the mini-boss bars that
 * the server adds and removes.
 */
public interface ModProxy {
    void addBossBar(UUID id, Mob mob);

    void removeBossBar(UUID id, Mob mob);
}
