package com.jaldatix.goetyawaken.common.entities.ally.undead;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class BoneLordServantTest {
    @Test
    void itServesItsSkullLordsOwnerAndShrugsOffTheLordsHauntedSkullsButNotItsOtherBlows() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "warden"));
        level.m_7967_(owner);
        SkullLordServant lord = ModEntityType.SKULL_LORD_SERVANT.get().m_20615_(level);
        lord.setTrueOwner(owner);
        lord.m_6034_(0.5D, 66.0D, 0.5D);
        level.m_7967_(lord);
        BoneLordServant body = ModEntityType.BONE_LORD_SERVANT.get().m_20615_(level);
        body.m_6034_(0.5D, 64.0D, 2.5D);
        level.m_7967_(body);

        body.setSkullLord(lord);
        assertSame(lord, body.getSkullLord());
        assertSame(owner, body.getTrueOwner());

        HauntedSkullProjectile skull = new HauntedSkullProjectile(lord, 0.0D, 0.0D, 1.0D, level);
        float health = body.m_21223_();
        assertFalse(body.m_6469_(body.m_269291_().m_269390_(skull, lord), 6.0F));
        assertEquals(health, body.m_21223_());
        assertTrue(body.m_6469_(body.m_269291_().m_269333_(lord), 6.0F));
        assertTrue(body.m_21223_() < health);
    }
}
