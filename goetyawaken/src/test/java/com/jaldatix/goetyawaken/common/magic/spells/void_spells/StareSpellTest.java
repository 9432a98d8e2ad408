/*
 * Tests the stare focus, which summons an enderman servant for its caster. casterWithWand() lays a
 * floor, gives the focus Duration 1 and 1000 souls, and cast() uses the wand and ticks two past
 * the configured cast duration. The first test checks the servant's owner, limited life, soul cost
 * and the creepy look it takes while it has a target. The second shows that a potato staff summons
 * a poisonous potato servant, and that once the servant limit is reached a cast adds none and
 * costs no souls.
 */
package com.jaldatix.goetyawaken.common.magic.spells.void_spells;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.EndermanServant;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class StareSpellTest {
    private static final AABB AROUND = new AABB(-30, 40, -30, 30, 90, 30);

    private static ServerPlayer casterWithWand(ServerLevel level, ItemStack wand) {
        // A 17 by 17 square at y 63, one block under the caster, so the summoned servants land on
        // solid ground.
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        // a Duration focus: the summons' life is the summon lifespan times the duration level
        ItemStack focus = new ItemStack(ModItems.STARE_FOCUS.get());
        EnchantmentHelper.enchant(focus, ModEnchantments.DURATION.get(), 1);
        IWand.setFocus(wand, focus);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 1000);
        level.m_7967_(player);
        return player;
    }

    private static void cast(ServerLevel level, ServerPlayer player, ItemStack wand) {
        wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        // Two ticks past the configured cast duration, so the summon has happened before anything
        // is counted.
        for (int i = 0; i < Config.STARE_FOCUS_CAST_DURATION.get() + 2; i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void theStareFocusSummonsAnOwnedEndermanThatStaresAtWhatItFights() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        ServerPlayer player = casterWithWand(level, wand);

        cast(level, player, wand);
        List<EndermanServant> servants = level.m_6443_(EndermanServant.class, AROUND, e -> true);
        assertEquals(1, servants.size());
        EndermanServant servant = servants.get(0);
        assertSame(player, servant.getTrueOwner());
        assertTrue(servant.isLimitedLife());
        assertFalse(servant.isPoisonousPotato());
        // Exactly one stare cost leaves the 1000 souls.
        assertEquals(1000 - Config.STARE_FOCUS_SOUL_COST.get(), SEHelper.getSoulAmountInt(player));

        assertFalse(servant.isCreepy());
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        zombie.m_6034_(3.5D, 64.0D, 3.5D);
        level.m_7967_(zombie);
        // Giving the servant a target turns it creepy; clearing the target to null turns that off
        // again.
        servant.m_6710_(zombie);
        assertTrue(servant.isCreepy());
        servant.m_6710_(null);
        assertFalse(servant.isCreepy());
    }

    @Test
    void aPotatoStaffSummonsAPoisonousPotatoEndermanAndTheLimitRefusesMore() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        ItemStack staff = new ItemStack(ModItems.POTATO_STAFF.get());
        ServerPlayer player = casterWithWand(level, staff);
        cast(level, player, staff);
        List<EndermanServant> servants = level.m_6443_(EndermanServant.class, AROUND, e -> true);
        assertFalse(servants.isEmpty());
        assertTrue(servants.get(0).isPoisonousPotato());
        // Held in place like the extras below, so it stays inside the search box.
        servants.get(0).m_21557_(true);

        // fill up to the limit, then a cast summons nothing
        while (level.m_6443_(EndermanServant.class, AROUND, e -> true).size() < Config.endermanServantLimit) {
            EndermanServant extra = new EndermanServant(ModEntityType.ENDERMAN_SERVANT.get(), level);
            // Each extra is owned by the caster, so it counts against this caster's limit.
            extra.setTrueOwner(player);
            extra.m_6034_(-3.5D, 64.0D, -3.5D);
            // kept in place, so none wanders off the floor
            extra.m_21557_(true);
            level.m_7967_(extra);
        }
        int souls = SEHelper.getSoulAmountInt(player);
        // past the summon-down time, so only the limit can refuse the cast
        for (int i = 0; i < Config.stareFocusCooldown + 20; i++) {
            level.tick(() -> true);
        }
        cast(level, player, staff);
        // The count stays at the limit: the cast summoned nothing.
        assertEquals(Config.endermanServantLimit, level.m_6443_(EndermanServant.class, AROUND, e -> true).size());
        // A refused summon takes no souls, so the amount matches what was recorded before the
        // cast.
        assertEquals(souls, SEHelper.getSoulAmountInt(player));
    }
}
