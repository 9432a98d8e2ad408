/*
 * Tests the spawn gate of the hostile wildfire and the saved flag it reads. The first test shows
 * both the instance check m_5545_ and the static checkWildfireSpawnRules refusing a natural spawn,
 * then allowing it once a wither necromancer takes 10000 damage from a player. The second test
 * shows that a zombie's death leaves the flag unset, that setting it marks the data dirty, and
 * that the flag survives a save and load round trip.
 */
package com.jaldatix.goetyawaken.common.entities.hostile;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.hostile.WitherNecromancer;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.world.data.GAWorldData;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class HostileWildfireTest {
    @Test
    void theWildfireOnlySpawnsOnceAWitherNecromancerHasBeenDefeated() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel overworld = server.m_129783_();
        ServerLevel nether = server.getLevel(Level.f_46429_);
        // Only one block is placed, right under (0, 64, 0), the position later passed to
        // checkWildfireSpawnRules, so the only change between the false and true results is the
        // defeat.
        overworld.m_7731_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_(), 3);
        HostileWildfire wildfire = new HostileWildfire(ModEntityType.HOSTILE_WILDFIRE.get(), overworld);
        assertNotNull(wildfire.m_21051_(Attributes.f_22276_));
        assertTrue(wildfire.isHostile());

        assertFalse(wildfire.m_5545_(overworld, MobSpawnType.NATURAL));
        assertFalse(HostileWildfire.checkWildfireSpawnRules(ModEntityType.HOSTILE_WILDFIRE.get(), overworld, MobSpawnType.NATURAL, new BlockPos(0, 64, 0), overworld.f_46441_));

        ServerPlayer player = new ServerPlayer(server, nether, new GameProfile(UUID.randomUUID(), "hunter"));
        nether.m_7967_(player);
        WitherNecromancer necromancer = com.Polarice3.Goety.common.entities.ModEntityType.WITHER_NECROMANCER.get().m_20615_(nether);
        nether.m_7967_(necromancer);
        necromancer.m_6469_(necromancer.m_269291_().m_269075_(player), 10000.0F);

        // The data is fetched through the overworld but keyed by the same Level.f_46429_ used to
        // get the level the necromancer was in, so the defeat there is visible from here.
        assertTrue(GAWorldData.get(overworld, Level.f_46429_).isWitherNecromancerDefeatedOnce());
        assertTrue(wildfire.m_5545_(overworld, MobSpawnType.NATURAL));
        assertTrue(HostileWildfire.checkWildfireSpawnRules(ModEntityType.HOSTILE_WILDFIRE.get(), overworld, MobSpawnType.NATURAL, new BlockPos(0, 64, 0), overworld.f_46441_));
    }

    @Test
    void theDefeatIsSavedWithTheWorldAndOnlyAWitherNecromancerCounts() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel nether = server.getLevel(Level.f_46429_);
        EntityType<Zombie> other = EntityType.f_20501_;
        Zombie zombie = new Zombie(other, nether);
        nether.m_7967_(zombie);
        zombie.m_6469_(zombie.m_269291_().m_269264_(), 10000.0F);
        GAWorldData data = GAWorldData.get(nether, Level.f_46429_);
        assertFalse(data.isWitherNecromancerDefeatedOnce());

        data.setWitherNecromancerDefeatedOnce(true);
        assertTrue(data.isDirty());
        // A tag written by save loads back with the flag set, while an empty tag loads with it
        // unset, so unset is the default when nothing was stored.
        assertTrue(GAWorldData.load(data.save(new CompoundTag())).isWitherNecromancerDefeatedOnce());
        assertFalse(GAWorldData.load(new CompoundTag()).isWitherNecromancerDefeatedOnce());
    }
}
