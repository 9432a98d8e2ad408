/*
 * Tests the fang master servant in a new server level, after TestStart.start() has run. One test
 * gives the servant a zombie as its target and expects that zombie to be damaged within a set
 * number of ticks. The other test kills servants outright and checks what each death leaves
 * behind. Both tests build the owner and the servant through shared helpers, and each helper adds
 * its entity to the level before returning it.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.projectiles.FlyingItem;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundFangMaster;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class FangMasterServantTest {
    /**
     * Each call gives the player a new random UUID, so owners never share an identity. The player
     * stands four blocks along x from the spot where servant() places the servant.
     */
    private static ServerPlayer owner(ServerLevel level) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "owner"));
        player.m_6034_(-3.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        return player;
    }

    /**
     * The owner is set before the servant is added to the level, so the servant is already owned
     * when it joins. The second test calls this twice with the same player.
     */
    private static FangMasterServant servant(ServerLevel level, ServerPlayer player) {
        FangMasterServant servant = ModEntityType.FANG_MASTER_SERVANT.get().m_20615_(level);
        servant.setTrueOwner(player);
        servant.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(servant);
        return servant;
    }

    @Test
    void aFangMasterServantCastsItsFangsAtTheMobItFights() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // Lays one block type at y 63 over a 25 by 25 square, from -12 to 12 on both axes,
        // directly under entities standing at y 64.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        FangMasterServant servant = servant(level, owner(level));
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_21557_(true);
        zombie.m_6034_(4.5D, 64.0D, 0.5D);
        level.m_7967_(zombie);
        servant.m_6710_(zombie);
        // This health reading, taken before any tick, is the baseline that the loop and the final
        // assertion compare against.
        float health = zombie.m_21223_();

        // Stops as soon as the zombie's health falls below the baseline, or after 800 ticks. After
        // each tick the zombie is put back at x 4.5, so its distance from the servant stays fixed.
        for (int i = 0; i < 800 && zombie.m_21223_() >= health; i++) {
            level.tick(() -> true);
            zombie.m_6034_(4.5D, 64.0D, 0.5D);
        }
        assertTrue(zombie.m_21223_() < health, "the zombie was not hurt");
    }

    @Test
    void killedItSendsItsEssenceToItsOwnerUnlessItRisesBoundForAnOwnerInTheNamelessSet() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = owner(level);
        FangMasterServant servant = servant(level, player);
        // One hit of 1000 from the servant's own damage sources. The search right after, with no
        // tick in between, must find exactly one FlyingItem within 4 blocks. It must carry fang
        // essence and belong to the player.
        servant.m_6469_(servant.m_269291_().m_269425_(), 1000.0F);
        List<FlyingItem> essence = level.m_6443_(FlyingItem.class, servant.m_20191_().m_82400_(4.0D), e -> true);
        assertEquals(1, essence.size());
        assertSame(player, essence.get(0).getOwner());
        assertTrue(essence.get(0).getItem().m_150930_(ModItems.FANG_ESSENCE.get()));
        // Clears the first essence item, because the second servant spawns at the same spot and
        // its later search would otherwise find it.
        essence.get(0).m_146870_();

        // With both nameless pieces worn, the second death must leave one BoundFangMaster owned by
        // the player and no remaining FlyingItem nearby.
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(com.Polarice3.Goety.common.items.ModItems.NAMELESS_CROWN.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(com.Polarice3.Goety.common.items.ModItems.NAMELESS_ROBE.get()));
        FangMasterServant second = servant(level, player);
        second.m_6469_(second.m_269291_().m_269425_(), 1000.0F);
        List<BoundFangMaster> bound = level.m_6443_(BoundFangMaster.class, second.m_20191_().m_82400_(4.0D), e -> true);
        assertEquals(1, bound.size());
        assertSame(player, bound.get(0).getTrueOwner());
        assertTrue(level.m_6443_(FlyingItem.class, second.m_20191_().m_82400_(4.0D), e -> !e.m_213877_()).isEmpty());
    }
}
