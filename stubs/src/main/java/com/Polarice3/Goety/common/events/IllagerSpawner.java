// Stand-in for the parent mod's IllagerSpawner (parent mod, not available here).
package com.Polarice3.Goety.common.events;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Sends hunting parties of illagers after players; forceSpawn sends one at once. */
public class IllagerSpawner {
    /** A party of two to four vindicators appears within eight blocks of the source and hunts the player; returns their number. */
    public int forceSpawn(ServerLevel level, Player player, CommandSourceStack source) {
        RandomSource random = level.m_213780_();
        Vec3 pos = source.m_81371_();
        int count = 2 + random.m_188503_(3);
        for (int i = 0; i < count; i++) {
            Vindicator vindicator = new Vindicator(EntityType.VINDICATOR, level);
            vindicator.m_6034_(pos.f_82479_ + random.m_188503_(17) - 8, pos.f_82480_, pos.f_82481_ + random.m_188503_(17) - 8);
            vindicator.m_6710_(player);
            level.m_7967_(vindicator);
        }
        return count;
    }
}
