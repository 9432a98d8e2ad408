/*
 * Tests BoundEnvioker in four cases: fangs against whatever hurt its owner, fangs against a set
 * target after the owner is removed, mainhand swapping by its owner only, and a ritual that
 * removes a PillagerServant and leaves a TramplerServant once the owner has the RAVAGING research.
 * Each test builds a fresh server and floors a grid through level, adds an owner through owner,
 * and then spawns enviokers through envioker, which runs m_6518_ before m_7967_. tickUntil
 * advances the level until a condition holds or a tick budget runs out, and the assertions after
 * it check the outcome either way.
 */
package com.jaldatix.goetyawaken.common.entities.ally.undead;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.ally.TramplerServant;
import com.Polarice3.Goety.common.entities.ally.illager.PillagerServant;
import com.Polarice3.Goety.common.research.ResearchList;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** The bound envioker fights for its owner with fangs and takes the weapons its owner hands it. */
class BoundEnviokerTest {
    /**
     * The box around BlockPos (0, 64, 0) is inflated by 24, which reaches past the ±12 floored
     * grid. It is used to find dropped items and the new trampler.
     */
    private static final AABB AREA = new AABB(new BlockPos(0, 64, 0)).m_82400_(24.0D);

    private static ServerLevel level(MinecraftServer server) {
        // TestStart.start runs here, after the caller has already constructed its MinecraftServer.
        TestStart.start();
        ServerLevel level = server.m_129783_();
        // x and z both run from -12 to 12 inclusive, so 25 × 25 = 625 positions at height 63 get
        // the default state of Blocks.f_50069_ with flag 3.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        return level;
    }

    private static ServerPlayer owner(MinecraftServer server, ServerLevel level) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "owner"));
        player.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        return player;
    }

    private static BoundEnvioker envioker(ServerLevel level, ServerPlayer owner) {
        // The default z of 2.5 is the same position the ritual test uses for its second envioker.
        return envioker(level, owner, 2.5D);
    }

    private static BoundEnvioker envioker(ServerLevel level, ServerPlayer owner, double z) {
        BoundEnvioker envioker = ModEntityType.BOUND_ENVIOKER.get().m_20615_(level);
        envioker.setTrueOwner(owner);
        envioker.m_6034_(2.5D, 64.0D, z);
        // m_6518_ runs with MOB_SUMMONED and null extra data before the entity joins the level.
        envioker.m_6518_(level, level.m_6436_(envioker.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        level.m_7967_(envioker);
        return envioker;
    }

    private static void tickUntil(ServerLevel level, int max, BooleanSupplier done) {
        // The condition is checked before each tick, so no tick runs if it already holds. The
        // helper never reports a timeout, so every caller must assert afterwards.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void itRaisesFangsAtWhatHurtItsOwner() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        BoundEnvioker envioker = envioker(level, player);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(7.5D, 64.0D, 0.5D);
        // The zombie's Attributes.f_22279_ base value is set to 0.
        zombie.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_).m_22100_(0.0D);
        level.m_7967_(zombie);
        // The owner is hit with a source built from the zombie, and the envioker is never handed a
        // target. The assertSame on m_5448_ below therefore shows that it picked the zombie from
        // that hit.
        player.m_6469_(player.m_269291_().m_269333_(zombie), 1.0F);

        tickUntil(level, 300, () -> zombie.m_21223_() < zombie.m_21233_());
        assertSame(zombie, envioker.m_5448_());
        assertTrue(zombie.m_21223_() < zombie.m_21233_(), "no fang bit the zombie");
    }

    @Test
    void itGoesOnRaisingFangsOnceItsOwnerIsGone() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        BoundEnvioker envioker = envioker(level, player);
        // The owner gets m_146870_ before the zombie exists, so every later step runs with the
        // owner already gone.
        player.m_146870_();
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(7.5D, 64.0D, 0.5D);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        // Here the target is set directly, because there is no owner left whose attacker the
        // envioker could take.
        envioker.m_6710_(zombie);

        tickUntil(level, 300, () -> zombie.m_21223_() < zombie.m_21233_());
        assertTrue(zombie.m_21223_() < zombie.m_21233_(), "no fang bit the zombie");
    }

    @Test
    void onlyItsOwnerCanSwapItsSwordAndTheOldOneDrops() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        BoundEnvioker envioker = envioker(level, player);
        // The original mainhand stack is captured before any interaction, and it is compared by
        // reference below.
        ItemStack old = envioker.m_21205_();
        ServerPlayer stranger = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "stranger"));
        level.m_7967_(stranger);

        stranger.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_SWORD));
        envioker.m_6071_(stranger, InteractionHand.MAIN_HAND);
        // After the stranger's interaction, the envioker must still hold the very same stack
        // object.
        assertSame(old, envioker.m_21205_());

        // The owner holds a stack of 2. After the interaction the owner is left with 1, so the
        // envioker takes exactly one sword.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.GOLDEN_SWORD, 2));
        envioker.m_6071_(player, InteractionHand.MAIN_HAND);
        assertSame(Items.GOLDEN_SWORD, envioker.m_6844_(EquipmentSlot.MAINHAND).m_41720_());
        assertEquals(1, player.m_21205_().m_41613_());
        // The old weapon must be found as an ItemEntity in AREA, matched by item type only, not by
        // stack identity.
        assertTrue(level.m_45976_(ItemEntity.class, AREA).stream().anyMatch(item -> item.m_32055_().m_41720_() == old.m_41720_()));
    }

    @Test
    void theBannerLeaderAndTwoIdleEnviokersTurnAPillagerServantIntoATramplerOnlyWithTheResearch() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = level(server);
        ServerPlayer player = owner(server, level);
        // The leader and two more enviokers are spawned at z 0.5, 2.5 and -1.5. Only the leader
        // gets a WHITE_BANNER in the HEAD slot.
        BoundEnvioker leader = envioker(level, player, 0.5D);
        envioker(level, player, 2.5D);
        envioker(level, player, -1.5D);
        leader.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.WHITE_BANNER));
        PillagerServant pillager = com.Polarice3.Goety.common.entities.ModEntityType.PILLAGER_SERVANT.get().m_20615_(level);
        pillager.setTrueOwner(player);
        pillager.m_6034_(6.5D, 64.0D, 0.5D);
        level.m_7967_(pillager);
        SEHelper.getGrudgeEntityTypes(player).add(EntityType.f_20513_);

        // Forty fixed ticks run before the research is granted, and the leader must not be casting
        // at the end of them.
        for (int i = 0; i < 40; i++) {
            level.tick(() -> true);
        }
        assertFalse(leader.isCastingSpell(), "no ritual without the ravaging research");

        SEHelper.addResearch(player, ResearchList.RAVAGING);
        // After RAVAGING is added, up to 900 ticks run until the pillager reports m_213877_.
        tickUntil(level, 900, pillager::m_213877_);
        assertTrue(pillager.m_213877_());
        // get(0) throws if no TramplerServant is in AREA. The first one found must belong to the
        // same player object.
        TramplerServant trampler = level.m_45976_(TramplerServant.class, AREA).get(0);
        assertSame(player, trampler.getTrueOwner());
    }
}
