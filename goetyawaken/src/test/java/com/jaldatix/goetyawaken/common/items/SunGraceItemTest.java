/*
 * One test first checks that the sun grace's main-hand attack damage modifier equals
 * Config.sunGraceDamage less 1. It then stands a player at the origin, a target 2 blocks east and
 * a bystander just beyond the target, and calls the item's m_7579_ twice. The first call,
 * uncharged, only raises the stack's m_41773_ to 1. After 40 calls to the player's m_8119_, the
 * second raises it to 2, lowers the bystander's health and leaves the target with a positive x
 * component of m_20184_.
 */
package com.jaldatix.goetyawaken.common.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class SunGraceItemTest {
    @Test
    void onlyAFullyChargedBlowOfTheSunGraceStrikesTheMobsAroundItsTarget() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ItemStack hammer = new ItemStack(ModItems.SUN_GRACE.get());
        // The configured damage and speed are offset by the player's base values.
        AttributeModifier damage = hammer.m_41720_().m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).iterator().next();
        assertEquals(Config.sunGraceDamage - 1.0D, damage.m_22218_(), 1.0E-4D);

        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Smith"));
        player.m_6034_(0.0D, 64.0D, 0.0D);
        level.m_7967_(player);
        Zombie target = new Zombie(EntityType.f_20501_, level);
        target.m_6034_(2.0D, 64.0D, 0.0D);
        level.m_7967_(target);
        Zombie bystander = new Zombie(EntityType.f_20501_, level);
        // The bystander at (3, 1) is one block past the target at (2, 0) and one to the side, so
        // it lies close around the target.
        bystander.m_6034_(3.0D, 64.0D, 1.0D);
        level.m_7967_(bystander);
        float full = bystander.m_21223_();

        // An uncharged blow only wears the hammer.
        assertTrue(hammer.m_41720_().m_7579_(hammer, target, player));
        assertEquals(1, hammer.m_41773_());
        assertEquals(full, bystander.m_21223_());

        // Forty m_8119_ calls advance the player alone, without ticking the level, so the next
        // blow counts as fully charged.
        for (int i = 0; i < 40; i++) {
            player.m_8119_();
        }
        hammer.m_41720_().m_7579_(hammer, target, player);
        // A reading of 2 means each of the two blows wore the hammer by one.
        assertEquals(2, hammer.m_41773_());
        assertTrue(bystander.m_21223_() < full);
        // With the player at x 0 and the target at x 2, a push away from the player shows as a
        // positive f_82479_.
        assertTrue(target.m_20184_().f_82479_ > 0.0D, "smashed away from the player");
    }
}
