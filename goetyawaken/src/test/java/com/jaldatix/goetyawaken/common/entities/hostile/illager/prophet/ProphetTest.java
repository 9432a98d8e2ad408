/*
 * Exercises the Prophet boss from summoning to death. A generator block gives way to a
 * SummonProphet and then a Prophet. The tests also cover bartering with witch currency, the loot
 * table, the timed death sequence with its decorative RiftEye entities, casting at a player, and
 * the half-health transformation into a second phase. Each test starts a fresh server level.
 * playerAt and prophetAt put a stone block under the entity's feet before adding it, and tick
 * advances the level a fixed number of times. Waits use either class constants or bounded loops
 * that stop at the awaited effect.
 */
package com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.utils.WitchBarterHelper;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.ModBlocks;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.util.AbstractProphetSummon;
import com.jaldatix.goetyawaken.common.entities.util.SummonProphet;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import org.junit.jupiter.api.Test;

class ProphetTest {
    /**
     * Position of the generator in the first test and centre of the later search boxes, since all
     * entities stand near x 0.5, z 0.5.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    private static ServerPlayer playerAt(MinecraftServer server, ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Pilgrim"));
        player.m_6034_(x, y, z);
        // The stone goes one block below the given point, directly under the player's feet.
        level.m_46597_(BlockPos.m_274561_(x, y - 1.0D, z), Blocks.f_50069_.m_49966_());
        level.m_7967_(player);
        return player;
    }

    @Test
    void aPlayerNearTheGeneratorCallsUpAProphetThatRisesAfterItsSummoning() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        // The generator sits on stone, with the player four blocks away.
        level.m_46597_(POS, ModBlocks.PROPHET_GENERATOR.get().m_49966_());
        level.m_46597_(POS.m_7495_(), Blocks.f_50069_.m_49966_());
        playerAt(server, level, 4.5D, 64.0D, 0.5D);

        tick(level, 20);
        AABB around = new AABB(POS).m_82400_(16.0D);
        // After 20 ticks the generator block must be gone from POS, and exactly one SummonProphet
        // must exist nearby.
        assertTrue(level.m_8055_(POS).m_60795_());
        List<SummonProphet> summons = level.m_45976_(SummonProphet.class, around);
        assertEquals(1, summons.size());

        // SUMMON_TICKS + 1 lets the summoning finish with a tick to spare. Afterwards there must
        // be one Prophet at full health and no summon left.
        tick(level, AbstractProphetSummon.SUMMON_TICKS + 1);
        List<Prophet> prophets = level.m_45976_(Prophet.class, around);
        assertEquals(1, prophets.size());
        Prophet prophet = prophets.get(0);
        assertTrue(level.m_45976_(SummonProphet.class, around).isEmpty());
        assertEquals(prophet.m_21233_(), prophet.m_21223_());
        assertTrue(prophet.m_8077_());
    }

    private static Prophet prophetAt(ServerLevel level, double x, double y, double z) {
        Prophet prophet = new Prophet(ModEntityType.PROPHET.get(), level);
        prophet.m_6034_(x, y, z);
        level.m_46597_(BlockPos.m_274561_(x, y - 1.0D, z), Blocks.f_50069_.m_49966_());
        level.m_7967_(prophet);
        return prophet;
    }

    @Test
    void aProphetGivenWitchCurrencyTradesForAFewSecondsAndThenTheCurrencyIsSpent() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = playerAt(server, level, 2.5D, 64.0D, 0.5D);
        Prophet prophet = prophetAt(level, 0.5D, 64.0D, 0.5D);
        ItemStack currency = new ItemStack(Items.f_42616_);
        // Binds this item to Goety's WITCH_CURRENCY tag in the test itself, so the check does not
        // depend on tag data.
        com.Polarice3.Goety.init.ModTags.Items.WITCH_CURRENCY.bind(Items.f_42616_);
        prophet.m_8061_(EquipmentSlot.OFFHAND, currency);
        // The helper records the player as trader. After 50 ticks the offhand stack and the trader
        // are both still present; after 60 more, both must be cleared.
        WitchBarterHelper.setTrader(prophet, player);

        tick(level, 50);
        assertFalse(prophet.m_21206_().m_41619_());
        assertSame(player, WitchBarterHelper.getTrader(prophet));
        tick(level, 60);
        assertTrue(prophet.m_21206_().m_41619_());
        assertNull(WitchBarterHelper.getTrader(prophet));
        // The trade paid out from the barter table beside the player.
        assertFalse(level.m_6443_(net.minecraft.world.entity.item.ItemEntity.class, new AABB(2.5D, 64.0D, 0.5D, 2.5D, 64.0D, 0.5D).m_82400_(3.0D),
                e -> e.m_32055_().m_150930_(com.jaldatix.goetyawaken.common.items.ModItems.TABOO_FRAGMENT.get())).isEmpty());
    }

    @Test
    void aProphetsLootTableGivesItsRiftEyeFocusAndTheUnholyShard() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Prophet prophet = prophetAt(level, 0.5D, 64.0D, 0.5D);
        // The loot parameters carry the prophet, its position and a damage source from the level.
        LootParams params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81455_, prophet).m_287286_(LootContextParams.f_81460_, prophet.m_20182_())
                .m_287286_(LootContextParams.f_81457_, level.m_269111_().m_269264_()).m_287235_(LootContextParamSets.f_81415_);
        List<ItemStack> drops = level.m_7654_().m_278653_().m_278676_(prophet.m_7582_()).m_287195_(params);
        // Order matters: exactly the rift eye focus first, then the unholy shard, and nothing
        // else.
        assertEquals(2, drops.size());
        assertTrue(drops.get(0).m_150930_(com.jaldatix.goetyawaken.common.items.ModItems.RIFT_EYE_FOCUS.get()));
        assertTrue(drops.get(1).m_150930_(com.jaldatix.goetyawaken.common.items.ModItems.UNHOLY_SHARD.get()));
    }

    @Test
    void aProphetDiesOnlyAfterItsDeathSequenceAndClosesTheEyesItOpened() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        Prophet prophet = prophetAt(level, 0.5D, 64.0D, 0.5D);
        // 10000 points leaves it dead at once, but its removal waits for the death sequence.
        prophet.m_6469_(level.m_269111_().m_269264_(), 10000.0F);
        assertTrue(prophet.m_21224_());

        tick(level, 60);
        assertFalse(prophet.m_213877_());
        AABB around = new AABB(POS).m_82400_(16.0D);
        List<RiftEye> eyes = level.m_45976_(RiftEye.class, around);
        // Sixty ticks in, three to five RiftEyes must be open and all decorative, while the
        // prophet is still in the level.
        assertTrue(eyes.size() >= 3 && eyes.size() <= 5, "eyes: " + eyes.size());
        assertTrue(eyes.stream().allMatch(RiftEye::isDecorative));

        // Ticking the rest of DEATH_TOTAL_TICKS, with 60 already passed, must remove both the
        // prophet and every eye.
        tick(level, Prophet.DEATH_TOTAL_TICKS - 60);
        assertTrue(prophet.m_213877_());
        assertTrue(level.m_45976_(RiftEye.class, around).isEmpty());
    }

    @Test
    void aProphetFacingAPlayerCastsItsSpellsAtIt() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = playerAt(server, level, 10.5D, 64.0D, 0.5D);
        Prophet prophet = prophetAt(level, 0.5D, 64.0D, 0.5D);
        prophet.m_6710_(player);

        AABB around = new AABB(POS).m_82400_(32.0D);
        boolean cast = false;
        for (int i = 0; i < 200 && !cast; i++) {
            tick(level, 1);
            // Any entity other than the player within 32 blocks counts as something cast. The
            // check runs every tick for up to 200 ticks.
            cast = !level.m_6249_(prophet, around, e -> e != player).isEmpty();
        }
        assertTrue(cast, "nothing was cast");
        // When the loop notices the cast, either the caster's global cooldown has started or a
        // spell is still in progress.
        assertTrue(prophet.prophetCaster().globalCooldown() > 0 || prophet.isCastingSpell());
    }

    @Test
    void aProphetAtHalfHealthTransformsHealsToFullAndEntersItsSecondPhase() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = playerAt(server, level, 10.5D, 64.0D, 0.5D);
        Prophet prophet = prophetAt(level, 0.5D, 64.0D, 0.5D);
        prophet.m_6710_(player);
        // Health is set to exactly half its maximum, and one tick later the transformation must
        // have begun.
        prophet.m_21153_(prophet.m_21233_() / 2.0F);

        tick(level, 1);
        assertTrue(prophet.isTransforming());
        // While transforming, a 5-point blow reports false.
        assertFalse(prophet.m_6469_(level.m_269111_().m_269264_(), 5.0F));
        // 220 ticks cover the whole transformation. Afterwards the prophet is in its second phase
        // at full health.
        tick(level, 220);
        assertFalse(prophet.isTransforming());
        assertTrue(prophet.isSecondPhase());
        assertEquals(prophet.m_21233_(), prophet.m_21223_());
    }
}
