/*
 * Kills two VindicatorChefs, one through a damage source tied to a player and one through a source
 * with no player, then compares the item entities left near each. dropsOf turns each nearby drop
 * into a count-and-item string and sorts the list, so the comparison ignores spawn order. The
 * chefs stand 20 blocks apart, so each 2-block search cannot pick up the other chef's drops.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import org.junit.jupiter.api.Test;

/** Its loot table (a test table: no shipped table has a killed_by_player pool) gives a claymore, and a double axe only to a player's kill. */
class VindicatorChefLootTest {
    /**
     * Searches a box grown by 2 blocks around the chef. A stack of three of one item would appear
     * as "3 " followed by the item.
     */
    private static List<String> dropsOf(ServerLevel level, VindicatorChef chef) {
        return level.m_6443_(ItemEntity.class, chef.m_20191_().m_82400_(2.0D), e -> true).stream()
                .map(e -> e.m_32055_().m_41613_() + " " + e.m_32055_().m_41720_()).sorted().collect(Collectors.toList());
    }

    @Test
    void aChefKilledByAPlayerDropsItsWholeTableAndOneKilledOtherwiseOnlyThePlainPart() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "hunter"));
        // Far off, so it picks none of the drops up.
        player.m_6034_(0.5D, 64.0D, 40.5D);
        level.m_7967_(player);
        VindicatorChef byPlayer = ModEntityType.VINDICATOR_CHEF.get().m_20615_(level);
        byPlayer.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(byPlayer);
        VindicatorChef byFall = ModEntityType.VINDICATOR_CHEF.get().m_20615_(level);
        byFall.m_6034_(20.5D, 64.0D, 0.5D);
        level.m_7967_(byFall);

        // 1000 points kills each chef in one call, so the drops appear without ticking the level.
        byPlayer.m_6469_(byPlayer.m_269291_().m_269075_(player), 1000.0F);
        byFall.m_6469_(byFall.m_269291_().m_269264_(), 1000.0F);

        // The sorted list must hold the claymore and the double axe exactly once each.
        assertEquals(List.of("1 " + ModItems.CLAYMORE.get(), "1 " + ModItems.DOUBLE_AXE.get()), dropsOf(level, byPlayer));
        // Without a player kill, only the claymore drops.
        assertEquals(List.of("1 " + ModItems.CLAYMORE.get()), dropsOf(level, byFall));
    }
}
