// Stand-in for the parent mod's PlayerDetector (parent mod, not available here).
package com.Polarice3.Goety.utils;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

/** Finds the players near a block that a spawner should count. */
public interface PlayerDetector {
    PlayerDetector NO_CREATIVE_PLAYERS = (level, selector, pos, range) -> selector
            .getPlayers(level, player -> !player.m_5833_() && !player.m_7500_() && player.m_6084_()
                    && pos.m_203193_(player.m_20182_()) <= range * range)
            .stream().map(Player::m_20148_).toList();

    List<UUID> detect(ServerLevel level, EntitySelector selector, BlockPos pos, double range);

    /** Where the players come from. */
    interface EntitySelector {
        EntitySelector SELECT_FROM_LEVEL = (level, predicate) -> level.m_6907_().stream().filter(predicate).toList();

        List<? extends Player> getPlayers(ServerLevel level, Predicate<? super Player> predicate);
    }
}
