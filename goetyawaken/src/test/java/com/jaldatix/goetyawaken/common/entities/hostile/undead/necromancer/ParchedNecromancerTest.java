/*
 * Checks what a parched necromancer drops, over eight separate spawns in one level. Each one is
 * created from its registered entity type and placed 100.5 blocks further along x than the last.
 * It then gets a 10000.0F m_6469_ call, with a source built from one shared player, and the item
 * entities in a small box around it are counted. The fragments must total one to four, with
 * exactly one treasure pouch and at most one music disc.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ParchedNecromancerTest {
    /**
     * Sums the stack counts, not the entity counts, of the drops whose stack holds the given item.
     * One entity carrying three fragments therefore counts as three, and an empty list gives 0.
     */
    private static int count(List<ItemEntity> drops, Item item) {
        return drops.stream().filter(drop -> drop.m_32055_().m_41720_() == item).mapToInt(drop -> drop.m_32055_().m_41613_()).sum();
    }

    @Test
    void killedItDropsOneToFourTabooFragmentsAndATreasurePouch() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "slayer"));
        level.m_7967_(player);
        // Eight rounds give the random fragment count several chances to fall outside its range.
        // The 100.5-block spacing keeps each round's drops out of the next round's box.
        for (int i = 0; i < 8; i++) {
            ParchedNecromancer necromancer = ModEntityType.PARCHED_NECROMANCER.get().m_20615_(level);
            necromancer.m_6034_(100.5D * i, 64.0D, 0.5D);
            level.m_7967_(necromancer);
            assertTrue(necromancer.isHostile());
            assertEquals(40, necromancer.xpReward());
            necromancer.m_6469_(necromancer.m_269291_().m_269075_(player), 10000.0F);

            // The box spans x ±2, y 60 to 68 and z ±2 around the spawn point; for i = 2 that is x
            // 199 to 203.
            List<ItemEntity> drops = level.m_6443_(ItemEntity.class, new AABB(100.5D * i - 2, 60, -2, 100.5D * i + 2, 68, 2), drop -> true);
            int fragments = count(drops, ModItems.TABOO_FRAGMENT.get());
            assertTrue(fragments >= 1 && fragments <= 4, "fragments " + fragments);
            assertEquals(1, count(drops, com.Polarice3.Goety.common.items.ModItems.TREASURE_POUCH.get()));
            assertTrue(count(drops, ModItems.MUSIC_DISC_RUINS_NECR.get()) <= 1);
        }
    }
}
