/*
 * Tests the oblivion gale focus on three staffs. cast() builds a caster with a given staff and
 * chest item, casts, ticks through the cast duration and returns the single typhoon found near the
 * caster. The tests then check the typhoon's element, owner, radii and lifetime for each staff.
 * zombieInTheStorm() spawns a mob in the storm to see it hurt or given acid venom, and it relies
 * on the level field, so cast() must run first.
 */
package com.jaldatix.goetyawaken.common.magic.spells.wind;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.projectiles.TyphoonEntity;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.utils.SeismicElement;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class OblivionGaleSpellTest {
    private ServerLevel level;
    private ServerPlayer player;

    /**
     * The chest item is equipped before the wand is used; the wild robe test depends on the robe
     * being worn when the storm is raised.
     */
    private TyphoonEntity cast(RegistryObject<Item> staff, ItemStack chest) {
        TestStart.start();
        level = new MinecraftServer().m_129783_();
        player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        player.m_8061_(EquipmentSlot.CHEST, chest);
        ItemStack wand = new ItemStack(staff.get());
        IWand.setFocus(wand, new ItemStack(ModItems.OBLIVION_GALE_FOCUS.get()));
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        // 100 souls are given before casting so that the cast can be paid for.
        SEHelper.setSoulsAmount(player, 100);
        level.m_7967_(player);
        wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < Config.OBLIVION_GALE_FOCUS_CAST_DURATION.get(); i++) {
            level.tick(() -> true);
        }
        // Searches a box 20 wide, 30 high and 20 deep around the caster and requires exactly one
        // typhoon, so a cast that made none, or more than one, fails here before any test's own
        // checks.
        List<TyphoonEntity> typhoons = level.m_6443_(TyphoonEntity.class, new AABB(-10, 50, -10, 10, 80, 10), t -> true);
        assertEquals(1, typhoons.size());
        return typhoons.get(0);
    }

    /** A zombie inside the storm, ticked for up to 60 ticks or until it is hurt. */
    private Zombie zombieInTheStorm() {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        // Six blocks along x from where the caster stood, at the same height.
        zombie.m_6034_(6.5D, 64.0D, 0.5D);
        zombie.m_20242_(true);
        level.m_7967_(zombie);
        // The loop ends at the first tick the zombie's health drops below its maximum, or after 60
        // ticks, so a storm that never hurts it leaves it at full health for the assertions.
        for (int i = 0; i < 60 && zombie.m_21223_() >= zombie.m_21233_(); i++) {
            level.tick(() -> true);
        }
        return zombie;
    }

    @Test
    void aNetherStaffRaisesANetherTyphoonThatHurtsMobsInItsStorm() {
        TyphoonEntity typhoon = cast(com.Polarice3.Goety.common.items.ModItems.NETHER_STAFF, ItemStack.f_41583_);
        assertSame(SeismicElement.NETHER, typhoon.getElement());
        // The caster is recorded as the typhoon's true owner.
        assertSame(player, typhoon.getTrueOwner());
        // The nether staff gives a storm radius of 24 and a calm radius of 3.6, compared within a
        // small tolerance because the values are floats.
        assertEquals(24.0F, typhoon.getStormRadius(), 1.0E-4F);
        assertEquals(3.6F, typhoon.getCalmRadius(), 1.0E-4F);
        Zombie zombie = zombieInTheStorm();
        // The failure message carries the zombie's health at the end of the wait.
        assertTrue(zombie.m_21223_() < zombie.m_21233_(), "health " + zombie.m_21223_());
    }

    @Test
    void aWindStaffWidensTheStormAndLengthensItsLife() {
        TyphoonEntity typhoon = cast(com.Polarice3.Goety.common.items.ModItems.WIND_STAFF, ItemStack.f_41583_);
        assertSame(SeismicElement.WIND, typhoon.getElement());
        // The wind staff's storm radius of 30 is wider than the nether staff's 24.
        assertEquals(30.0F, typhoon.getStormRadius(), 1.0E-4F);
        // the wind staff's 900 + 100, plus 40 for the base duration of 1
        assertEquals(1040, typhoon.getLifeTicks());
    }

    @Test
    void aWildStormGivesAcidVenomWhenItsCasterWearsTheWildRobe() {
        // The wild robe goes in the chest slot so the storm gives its acid venom.
        cast(com.Polarice3.Goety.common.items.ModItems.WILD_STAFF, new ItemStack(com.Polarice3.Goety.common.items.ModItems.WILD_ROBE.get()));
        Zombie zombie = zombieInTheStorm();
        // Acid venom is checked rather than lost health, and the message shows the health for
        // diagnosis.
        assertTrue(zombie.m_21023_(GoetyEffects.ACID_VENOM.get()), "health " + zombie.m_21223_());
    }
}
