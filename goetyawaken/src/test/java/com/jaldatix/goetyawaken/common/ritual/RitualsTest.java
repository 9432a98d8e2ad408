/*
 * Calls ritual objects directly, without an altar block, to check what their finish step does to
 * the world and what isValid refuses. A radius 8 nether conversion is built from a recipe made in
 * code and finished over a dirt floor, then the server is ticked while the ground turns. A summon
 * ritual is finished with a zombie as its entity, and validity is checked in the Nether.
 */
package com.jaldatix.goetyawaken.common.ritual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.TestStart;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class RitualsTest {
    private static final BlockPos ALTAR = new BlockPos(0, 64, 0);

    /**
     * Builds a radius 8 conversion from a recipe made in code. It has one activation ingredient,
     * an empty ingredient list, and null where the summon recipe below puts its zombie type.
     */
    private static NetherConversionRitual ritual() {
        RitualRecipe recipe = new RitualRecipe(GoetyAwaken.location("nether_conversion_8"), GoetyAwaken.location("nether_conversion_8"),
                Ingredient.m_43929_(Items.f_42411_), NonNullList.m_122779_(), null, 100, ItemStack.f_41583_);
        return NetherConversionRitual.create8(recipe);
    }

    /**
     * Dirt one block below the altar from -12 to 12 on both axes, wider than the radius 8 disc, so
     * the untouched ground past its edge can be checked.
     */
    private static void dirtFloor(ServerLevel level) {
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50493_.m_49966_());
            }
        }
    }

    @Test
    void theRitualTurnsTheGroundInItsRadiusToNetherrackOverTicks() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        dirtFloor(level);
        ItemStack offering = new ItemStack(Items.f_42411_, 2);

        // finish takes one item from the offering, so the stack of 2 becomes 1.
        ritual().finish(level, ALTAR, null, null, offering);
        assertEquals(1, offering.m_41613_());

        server.tickServer(() -> true);
        // The reach grows 0.32 blocks a tick, so after one tick only the centre column is done.
        assertSame(Blocks.f_50134_, level.m_8055_(new BlockPos(0, 63, 0)).m_60734_());
        assertSame(Blocks.f_50493_, level.m_8055_(new BlockPos(6, 63, 0)).m_60734_());

        // 40 more ticks make 41 in all, a reach of 41 × 0.32 = 13.12 blocks, well past the radius
        // of 8, so the disc is complete.
        for (int i = 0; i < 40; i++) {
            server.tickServer(() -> true);
        }
        assertSame(Blocks.f_50134_, level.m_8055_(new BlockPos(6, 63, 0)).m_60734_());
        // (0, -8) lies exactly 8 away, so the edge of the disc is included.
        assertSame(Blocks.f_50134_, level.m_8055_(new BlockPos(0, 63, -8)).m_60734_());
        // (6, 6) is 8.49 away: outside the radius 8 disc, as is everything past it.
        assertSame(Blocks.f_50493_, level.m_8055_(new BlockPos(6, 63, 6)).m_60734_());
        assertSame(Blocks.f_50493_, level.m_8055_(new BlockPos(9, 63, 0)).m_60734_());
        // Every chunk ticket the task took is given back once it is done.
        for (int cx = -2; cx <= 1; cx++) {
            for (int cz = -2; cz <= 1; cz++) {
                assertEquals(0, level.getChunkSource().getTicketCount(cx, cz));
            }
        }
    }

    @Test
    void theSummonProphetRitualRaisesItsRecipesEntityAboveTheAltar() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        RitualRecipe recipe = new RitualRecipe(GoetyAwaken.location("summon_prophet"), GoetyAwaken.location("summon_prophet"),
                Ingredient.m_43929_(Items.f_42411_), NonNullList.m_122779_(), EntityType.f_20501_, 100, ItemStack.f_41583_);

        // finish raises the entity at once, with no server ticks.
        new SummonProphetRitual(recipe).finish(level, ALTAR, null, null, new ItemStack(Items.f_42411_));

        List<Zombie> summoned = level.m_45976_(Zombie.class, new AABB(ALTAR).m_82400_(2.0D));
        assertEquals(1, summoned.size());
        // 65.0 is one block above the altar's y of 64.
        assertEquals(65.0D, summoned.get(0).m_20186_());
        assertTrue(summoned.get(0).m_21532_());
    }

    @Test
    void theRitualIsRefusedInTheNether() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        // The Nether level of this same new server.
        ServerLevel nether = server.getLevel(Level.f_46429_);
        // false there even with the matching offering, so the ritual is refused before it starts.
        assertFalse(ritual().isValid(nether, ALTAR, null, null, new ItemStack(Items.f_42411_), java.util.List.of()));
    }
}
