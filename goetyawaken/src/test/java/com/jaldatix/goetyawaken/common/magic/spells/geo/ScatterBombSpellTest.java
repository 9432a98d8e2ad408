/*
 * Casts the scatter bomb focus from a floating caster above a large stone floor and inspects the
 * NewScatterBomb volley. cast() builds a fresh level, lays the floor and casts once with the given
 * wand. It returns the bombs found in AROUND and leaves level and player in fields for the test's
 * later checks. One test checks the direction of a dark wand's plain bombs. The other checks that
 * a wild staff throws MushroomScatterBomb entities, lets them burst, and finds the poisonous
 * mushrooms they planted on the floor.
 */
package com.jaldatix.goetyawaken.common.magic.spells.geo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.ModBlocks;
import com.jaldatix.goetyawaken.common.blocks.entity.PoisonousMushroomBlockEntity;
import com.jaldatix.goetyawaken.common.entities.projectiles.MushroomScatterBomb;
import com.jaldatix.goetyawaken.common.entities.projectiles.NewScatterBomb;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class ScatterBombSpellTest {
    /**
     * The box reaches z 40 in the direction of the throw but only -24 behind the caster. The floor
     * itself runs further, to z 80.
     */
    private static final AABB AROUND = new AABB(-24, 40, -24, 24, 90, 40);
    /**
     * Set by cast() and read by the tests after it returns. Each cast replaces both fields.
     */
    private ServerLevel level;
    private ServerPlayer player;

    /** A caster on a stone floor, looking south, holding the scatter bomb focus in the given wand. */
    private List<NewScatterBomb> cast(RegistryObject<Item> wandItem) {
        TestStart.start();
        level = new MinecraftServer().m_129783_();
        level.f_46441_.m_188584_(7L);
        // The floor is 65 blocks wide in x and runs from z -8 to 80 at y 63, so bombs that fly far
        // forward still land on stone.
        for (int x = -32; x <= 32; x++) {
            for (int z = -8; z <= 80; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            }
        }
        player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        ItemStack wand = new ItemStack(wandItem.get());
        IWand.setFocus(wand, new ItemStack(ModItems.SCATTER_BOMB_FOCUS.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        level.m_7967_(player);

        // cast duration 0: the volley leaves at once
        assertTrue(wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND).m_19089_().m_19077_());
        return level.m_6443_(NewScatterBomb.class, AROUND, bomb -> true);
    }

    @Test
    void aWandThrowsFourPlainBombsTowardWhereTheCasterLooks() {
        List<NewScatterBomb> bombs = cast(com.Polarice3.Goety.common.items.ModItems.DARK_WAND);
        // One cast with no potency throws four bombs.
        assertEquals(4, bombs.size());
        for (NewScatterBomb bomb : bombs) {
            assertFalse(bomb instanceof MushroomScatterBomb);
            assertSame(player, bomb.m_19749_());
            // thrown forward (south) and upward into an arc
            assertTrue(bomb.m_20184_().f_82481_ > 0.3D && bomb.m_20184_().f_82480_ > 0.3D, "motion " + bomb.m_20184_());
        }
    }

    @Test
    void aWildStaffThrowsMushroomBombsThatPlantTheCastersPoisonousMushrooms() {
        List<NewScatterBomb> bombs = cast(com.Polarice3.Goety.common.items.ModItems.WILD_STAFF);
        assertEquals(4, bombs.size());
        assertTrue(bombs.stream().allMatch(bomb -> bomb instanceof MushroomScatterBomb));
        // no potency: the acid pool deals the base damage
        assertEquals(2.0F, ((MushroomScatterBomb) bombs.get(0)).getAcidPoolDamage(), 1.0E-4F);

        // Ticks until every bomb reports removed, at most 100 ticks. A bomb still present after
        // that fails the check below.
        for (int i = 0; i < 100 && bombs.stream().anyMatch(bomb -> !bomb.m_213877_()); i++) {
            level.tick(() -> true);
        }
        assertTrue(bombs.stream().allMatch(NewScatterBomb::m_213877_), "every bomb burst");
        List<BlockPos> mushrooms = new ArrayList<>();
        // Scans the floor's whole x and z range from y 60 to 70, so a mushroom planted anywhere on
        // or near the floor is found.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-32, 60, -8), new BlockPos(32, 70, 80))) {
            if (level.m_8055_(pos).m_60713_(ModBlocks.POISONOUS_MUSHROOM.get())) {
                mushrooms.add(pos.m_7949_());
            }
        }
        assertFalse(mushrooms.isEmpty(), "no mushroom was planted");
        for (BlockPos pos : mushrooms) {
            // planted on the floor, owned by the caster
            assertEquals(64, pos.m_123342_());
            // The cast to PoisonousMushroomBlockEntity requires each planted block to carry that
            // block entity type.
            assertSame(player, ((PoisonousMushroomBlockEntity) level.m_7702_(pos)).getOwner());
        }
    }
}
