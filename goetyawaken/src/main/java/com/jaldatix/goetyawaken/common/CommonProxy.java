/*
 * ModProxy implementation whose addBossBar and removeBossBar have empty bodies, so calls through
 * this proxy change no state for any id or mob.
 */
package com.jaldatix.goetyawaken.common;

import com.jaldatix.goetyawaken.init.ModProxy;

import java.util.UUID;

import net.minecraft.world.entity.Mob;

public class CommonProxy implements ModProxy {

    @Override
    public void addBossBar(UUID id, Mob mob) {
    }

    @Override
    public void removeBossBar(UUID id, Mob mob) {
    }


}
