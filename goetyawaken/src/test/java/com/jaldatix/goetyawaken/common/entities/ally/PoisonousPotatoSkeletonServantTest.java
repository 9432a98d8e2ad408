/*
 * Checks a poisonous potato skeleton servant, built by servant() at the same spot in each fresh
 * level, with no floor. The first test kills a one-health parched skeleton with a single direct
 * attack, with no ticking. It then expects exactly one new servant of the same kind nearby, owned
 * by the killer's owner and given a limited life. The second test fires the servant's own arrow at
 * a zombie and expects potent venom on it.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton.Parched;
import com.jaldatix.goetyawaken.init.ModEffects;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PoisonousPotatoSkeletonServantTest {
    /**
     * TestStart.start must already have run before the level is made; the servant has no owner
     * until the caller sets one.
     */
    private static PoisonousPotatoSkeletonServant servant(ServerLevel level) {
        PoisonousPotatoSkeletonServant servant = ModEntityType.POISONOUS_POTATO_SKELETON_SERVANT.get().m_20615_(level);
        servant.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(servant);
        return servant;
    }

    @Test
    void aSkeletonItKillsRisesAsAShortLivedPotatoSkeletonOfItsOwner() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "owner"));
        level.m_7967_(player);
        PoisonousPotatoSkeletonServant servant = servant(level);
        servant.setTrueOwner(player);
        Parched parched = ModEntityType.PARCHED.get().m_20615_(level);
        parched.m_6034_(1.5D, 64.0D, 0.5D);
        level.m_7967_(parched);
        // With 1 health, the single attack call below is enough to kill it.
        parched.m_21153_(1.0F);

        servant.m_7327_(parched);

        assertTrue(parched.m_213877_());
        // The box is the servant's bounds widened by 8 and leaves out the attacker, so a count of
        // one means exactly one servant rose.
        List<PoisonousPotatoSkeletonServant> risen = level.m_6443_(PoisonousPotatoSkeletonServant.class, servant.m_20191_().m_82400_(8.0D), e -> e != servant);
        assertEquals(1, risen.size());
        assertSame(player, risen.get(0).getTrueOwner());
        // 10 * (15 + 0..44) ticks.
        assertTrue(risen.get(0).limitedLifeTicks >= 150 && risen.get(0).limitedLifeTicks < 600, "life " + risen.get(0).limitedLifeTicks);
    }

    @Test
    void itsArrowsGivePotentVenom() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        PoisonousPotatoSkeletonServant servant = servant(level);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(6.5D, 64.0D, 0.5D);
        level.m_7967_(zombie);

        // The arrow it would shoot, set off just before the zombie so that it cannot miss.
        AbstractArrow arrow = servant.getMobArrow(new ItemStack(Items.f_42412_), 1.0F);
        // The arrow starts 1.5 blocks short of the zombie at x 6.5 and moves 1.5 along x each
        // tick, so it arrives within a tick or two; 10 ticks is only a cap.
        arrow.m_6034_(5.0D, 65.0D, 0.5D);
        arrow.m_20256_(new Vec3(1.5D, 0.0D, 0.0D));
        level.m_7967_(arrow);
        for (int i = 0; i < 10 && !zombie.m_21023_(ModEffects.POTENT_VENOM.get()); i++) {
            level.tick(() -> true);
        }

        assertTrue(zombie.m_21023_(ModEffects.POTENT_VENOM.get()));
    }
}
