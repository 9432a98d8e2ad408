/*
 * Tests the great meteor focus: its fireball damage, the extra levels a nether staff adds, and the
 * hell blast thrown by a caster in the unholy set. cast() builds the caster, inserts the focus,
 * casts and ticks for the configured cast duration, then returns every giant fireball in a wide
 * box. target() places a still zombie 10 blocks ahead. Damage is checked against
 * GiantGhastFireball.BASE_DAMAGE plus 2.0 per potency level.
 */
package com.jaldatix.goetyawaken.common.magic.spells.nether;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.utils.SEHelper;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.projectiles.GiantGhastFireball;
import com.jaldatix.goetyawaken.common.entities.projectiles.GiantHellBlast;
import com.jaldatix.goetyawaken.common.items.ModItems;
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class GreatMeteorFocusSpellTest {
    /**
     * The target is passed in only so the tick supplier can read its health; unholySet equips hat
     * and robe before the focus is set.
     */
    private static List<GiantGhastFireball> cast(ServerLevel level, ItemStack wand, int potency, Zombie target, boolean unholySet) {
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "caster"));
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        player.m_20242_(true);
        if (unholySet) {
            player.m_8061_(EquipmentSlot.HEAD, new ItemStack(com.Polarice3.Goety.common.items.ModItems.UNHOLY_HAT.get()));
            player.m_8061_(EquipmentSlot.CHEST, new ItemStack(com.Polarice3.Goety.common.items.ModItems.UNHOLY_ROBE.get()));
        }
        ItemStack focus = new ItemStack(ModItems.GREAT_METEOR_FOCUS.get());
        if (potency > 0) {
            EnchantmentHelper.enchant(focus, ModEnchantments.POTENCY.get(), potency);
        }
        IWand.setFocus(wand, focus);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        SEHelper.setSoulsAmount(player, 100);
        level.m_7967_(player);
        // The result is not checked; the size of the returned list tells whether a fireball was
        // thrown.
        wand.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < Config.GREAT_METEOR_FOCUS_CAST_DURATION.get(); i++) {
            // The supplier returns true only while the target is still at full health.
            level.tick(() -> target.m_21223_() >= target.m_21233_());
        }
        // The box spans 30 blocks each way and y 30 to 100, so a fireball anywhere between caster
        // and target is found.
        return level.m_6443_(GiantGhastFireball.class, new AABB(-30, 30, -30, 30, 100, 30), ball -> true);
    }

    private static Zombie target(ServerLevel level) {
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        // Ten blocks along +z, the direction the caster faces.
        zombie.m_6034_(0.5D, 64.0D, 10.5D);
        zombie.m_20242_(true);
        zombie.m_21557_(true);
        level.m_7967_(zombie);
        return zombie;
    }

    @Test
    void theGreatMeteorFocusThrowsAGiantFireballThatBurstsOnTheMob() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Zombie zombie = target(level);
        List<GiantGhastFireball> balls = cast(level, new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get()), 2, zombie, false);
        assertEquals(1, balls.size());
        // potency 2 at the default 2.0 a level on top of the base damage
        assertEquals(GiantGhastFireball.BASE_DAMAGE + 4.0F, balls.get(0).getDamage(), 1.0E-4F);
        for (int i = 0; i < 60 && zombie.m_21223_() >= zombie.m_21233_(); i++) {
            level.tick(() -> true);
        }
        // The zombie must lose exactly the fireball's damage, BASE_DAMAGE plus 4, within 0.0001.
        assertEquals(zombie.m_21233_() - (GiantGhastFireball.BASE_DAMAGE + 4.0F), zombie.m_21223_(), 1.0E-4F);
        // The fireball must be removed once it has burst on the mob.
        assertTrue(balls.get(0).m_213877_());
    }

    @Test
    void aNetherStaffCountsAsTwoMorePotencyLevels() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        // Potency 0 on a nether staff still gives BASE_DAMAGE plus 4: two levels at 2.0 each, the
        // same as potency 2 on a dark wand.
        List<GiantGhastFireball> balls = cast(level, new ItemStack(com.Polarice3.Goety.common.items.ModItems.NETHER_STAFF.get()), 0, target(level), false);
        assertEquals(GiantGhastFireball.BASE_DAMAGE + 4.0F, balls.get(0).getDamage(), 1.0E-4F);
    }

    @Test
    void aCasterInTheUnholySetThrowsAHellBlastThatSetsTheMobOnFire() {
        TestStart.start();
        ServerLevel level = new MinecraftServer().m_129783_();
        Zombie zombie = target(level);
        List<GiantGhastFireball> balls = cast(level, new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get()), 0, zombie, true);
        // The returned list is typed as GiantGhastFireball, and the unholy caster's projectile
        // must be a GiantHellBlast within it.
        assertInstanceOf(GiantHellBlast.class, balls.get(0));
        for (int i = 0; i < 60 && zombie.m_21223_() >= zombie.m_21233_(); i++) {
            level.tick(() -> true);
        }
        assertTrue(zombie.m_21223_() < zombie.m_21233_(), "health " + zombie.m_21223_());
        // A fire time above zero shows that the hell blast, unlike the plain fireball, sets the
        // mob alight.
        assertTrue(zombie.m_20094_() > 0, "the hell blast set no fire");
    }
}
