/*
 * Two ranged-attack tests on the small stone floor from level(), which covers x -4 to 12 and z -4
 * to 4. zombie() places a zombie on it at the given x, and tickUntilHurt ticks until that zombie's
 * health falls below max or the cap runs out, leaving the caller to assert. One test checks the
 * envioker's spawn sword and its thrown sword hit; the other checks that a tower wraith's soul
 * bolt does exactly the soul bolt damage.
 */
package com.jaldatix.goetyawaken.common.entities.ally;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.illager.EnviokerServant;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileTowerWraith;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ThrownSwordAndSoulBoltHitsTest {
    private static ServerLevel level() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        for (int x = -4; x <= 12; x++) {
            for (int z = -4; z <= 4; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        return level;
    }

    /**
     * Every zombie stands at y 64 and z 0.5, so only its distance along x changes from test to
     * test.
     */
    private static Zombie zombie(ServerLevel level, double x) {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(x, 64.0D, 0.5D);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        return zombie;
    }

    /**
     * Stops on the first damage, so the health read afterwards reflects a single hit.
     */
    private static void tickUntilHurt(ServerLevel level, Zombie zombie, int max) {
        for (int i = 0; i < max && zombie.m_21223_() >= zombie.m_21233_(); i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void theEnviokerSpawnsWithAnIronSwordAndItsThrownSwordHurtsItsTarget() {
        ServerLevel level = level();
        ServerPlayer owner = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "owner"));
        owner.m_6034_(0.5D, 64.0D, -2.5D);
        level.m_7967_(owner);
        EnviokerServant envioker = ModEntityType.ENVIOKER_SERVANT.get().m_20615_(level);
        envioker.setTrueOwner(owner);
        envioker.m_6034_(0.5D, 64.0D, 0.5D);
        // Spawn setup runs before the envioker joins the level; it is what gives it the sword
        // checked next.
        envioker.m_6518_(level, level.m_6436_(envioker.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        level.m_7967_(envioker);
        assertInstanceOf(SwordItem.class, envioker.m_21205_().m_41720_());
        assertEquals(new ResourceLocation("minecraft", "iron_sword"), ForgeRegistries.ITEMS.getKey(envioker.m_21205_().m_41720_()));
        // It cannot walk, so only its thrown sword can reach the zombie.
        envioker.m_21051_(Attributes.f_22279_).m_22100_(0.0D);
        // The zombie is 8 blocks away, and up to 400 ticks are allowed for the throw to reach it.
        Zombie zombie = zombie(level, 8.5D);
        envioker.m_6710_(zombie);

        tickUntilHurt(level, zombie, 400);
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
    }

    @Test
    void theTowerWraithsSoulBoltHurtsItsTargetForTheSoulBoltDamage() {
        ServerLevel level = level();
        HostileTowerWraith wraith = ModEntityType.HOSTILE_TOWER_WRAITH.get().m_20615_(level);
        wraith.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(wraith);
        // The zombie is 6 blocks away, and the wraith has 200 ticks to cast its bolt.
        Zombie zombie = zombie(level, 6.5D);
        wraith.m_6710_(zombie);

        tickUntilHurt(level, zombie, 200);
        // The configured soul bolt damage, 5, as indirect magic that no armor lessens.
        assertEquals(zombie.m_21233_() - 5.0F, zombie.m_21223_(), 0.01F);
    }
}
