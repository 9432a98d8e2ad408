// Stand-in for the parent mod's WightSpawner (parent mod, not available here).
package com.Polarice3.Goety.common.events;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.hostile.Wight;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Sends a wight to stalk players; forceSpawn sends one at once. */
public class WightSpawner {
    /** A wight appears within eight blocks of the source and hunts the player; returns how many came. */
    public int forceSpawn(ServerLevel level, Player player, CommandSourceStack source) {
        RandomSource random = level.m_213780_();
        Vec3 pos = source.m_81371_();
        Wight wight = new Wight(ModEntityType.WIGHT.get(), level);
        wight.m_6034_(pos.f_82479_ + random.m_188503_(17) - 8, pos.f_82480_, pos.f_82481_ + random.m_188503_(17) - 8);
        wight.m_6710_(player);
        level.m_7967_(wight);
        return 1;
    }
}
