/*
 * Four tests cover the truthseeker and the claymore. One calls the truthseeker's m_7579_ on a
 * zombie three times and follows the player's soul total through the worked formula in its
 * comments. One sums both weapons' main-hand modifiers against Config, and checks the claymore's
 * reach modifier and its empty offhand map. One posts AttackEntityEvent on the Forge bus before
 * and after charging the player, so that only the charged hit lowers a bystander's health. The
 * last checks two enchantments at the table and the truthseeker's m_6777_ answer before and after
 * the player's m_150110_().f_35937_ is set.
 */
package com.jaldatix.goetyawaken.common.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.utils.SEHelper;
import com.google.common.collect.Multimap;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.TestStart;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import org.junit.jupiter.api.Test;

class WeaponItemsTest {
    /**
     * The helper adds up the amounts of every modifier the map holds under the attribute; an
     * attribute with none sums to 0.
     */
    private static double amount(Multimap<Attribute, AttributeModifier> modifiers, Attribute attribute) {
        return modifiers.get(attribute).stream().mapToDouble(AttributeModifier::m_22218_).sum();
    }

    @Test
    void aTruthseekerHitTakesSoulsByTheTargetsHealthAndSoulEater() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Seeker"));
        // Neither the player nor the zombie is added to the level; the item's m_7579_ acts on them
        // directly.
        Zombie zombie = new Zombie(EntityType.f_20501_, level);
        ItemStack truthseeker = new ItemStack(ModItems.TRUTH_SEEKER.get());

        // 20 health at level 0: 20 x 1 x 0.05 = 1 soul.
        truthseeker.m_41720_().m_7579_(truthseeker, zombie, player);
        assertEquals(1, SEHelper.getSoulAmountInt(player));
        // Soul eater 2: 20 x 3 x 0.05 = 3 more.
        EnchantmentHelper.enchant(truthseeker, ModEnchantments.SOUL_EATER.get(), 2);
        truthseeker.m_41720_().m_7579_(truthseeker, zombie, player);
        // The total carries over from the first hit: 1 + 3 = 4.
        assertEquals(4, SEHelper.getSoulAmountInt(player));
        // A zombie at 10 health yields 0.5, which rounds down to nothing at level 0.
        ItemStack plain = new ItemStack(ModItems.TRUTH_SEEKER.get());
        zombie.m_21051_(Attributes.f_22276_).m_22100_(10.0D);
        plain.m_41720_().m_7579_(plain, zombie, player);
        // The total staying at 4 shows the half soul was dropped, not rounded up to 1.
        assertEquals(4, SEHelper.getSoulAmountInt(player));
    }

    @Test
    void theWeaponsMainHandModifiersFollowTheConfigAndTheClaymoreReachesFurther() {
        TestStart.start();
        Multimap<Attribute, AttributeModifier> claymore = ModItems.CLAYMORE.get().m_7167_(EquipmentSlot.MAINHAND);
        // Damage is offset by 1 and speed by 4. For example, a configured claymore speed of 1.6
        // gives a modifier of -2.4.
        assertEquals(Config.claymoreDamage - 1.0D, amount(claymore, Attributes.f_22281_), 1.0E-5D);
        assertEquals(Config.claymoreAttackSpeed - 4.0D, amount(claymore, Attributes.f_22283_), 1.0E-5D);
        // The claymore's reach modifiers must sum to exactly 1.
        assertEquals(1.0D, amount(claymore, ForgeMod.ENTITY_REACH.get()), 1.0E-9D);
        // Held in the offhand, the claymore gives no modifiers at all.
        assertTrue(ModItems.CLAYMORE.get().m_7167_(EquipmentSlot.OFFHAND).isEmpty());

        Multimap<Attribute, AttributeModifier> truthseeker = ModItems.TRUTH_SEEKER.get().m_7167_(EquipmentSlot.MAINHAND);
        assertEquals(Config.truthSeekerDamage - 1.0D, amount(truthseeker, Attributes.f_22281_), 1.0E-5D);
        assertEquals(Config.truthSeekerAttackSpeed - 4.0D, amount(truthseeker, Attributes.f_22283_), 1.0E-5D);
    }

    @Test
    void aFullStrengthClaymoreHitSweepsTheMobsAroundItsTarget() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Swordsman"));
        player.m_6034_(0.5D, 64.0D, 0.5D);
        player.m_20242_(true);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CLAYMORE.get()));
        level.m_7967_(player);
        Zombie target = new Zombie(EntityType.f_20501_, level);
        // The target at z 2 stands 1.5 blocks in front of the player at z 0.5. The bystander at
        // (1.5, 1.5) is about 1.12 blocks from the target and 1.41 from the player.
        target.m_6034_(0.5D, 64.0D, 2.0D);
        level.m_7967_(target);
        Zombie bystander = new Zombie(EntityType.f_20501_, level);
        bystander.m_6034_(1.5D, 64.0D, 1.5D);
        level.m_7967_(bystander);
        float full = bystander.m_21223_();

        // An uncharged blow does not sweep.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target));
        assertEquals(full, bystander.m_21223_());
        // Forty m_8119_ calls build the player's charge without ticking the level.
        for (int i = 0; i < 40; i++) {
            player.m_8119_();
        }
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target));
        // The bystander must now be below full health, while the target itself stays untouched.
        assertTrue(bystander.m_21223_() < full);
        // the target itself takes only the attack's own blow, which the host deals after the event
        assertEquals(target.m_21233_(), target.m_21223_());
    }

    @Test
    void theTruthseekerTakesLootingButNotSweepingAndSparesBlocksFromCreativePlayers() {
        TestStart.start();
        TruthseekerItem truthseeker = (TruthseekerItem) ModItems.TRUTH_SEEKER.get();
        ItemStack stack = new ItemStack(truthseeker);
        // The truthseeker must accept one enchantment at the table and refuse the other.
        assertTrue(truthseeker.canApplyAtEnchantingTable(stack, Enchantments.f_44982_));
        assertFalse(truthseeker.canApplyAtEnchantingTable(stack, Enchantments.f_44983_));

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), new GameProfile(UUID.randomUUID(), "Builder"));
        // m_6777_ gets null for its first and third arguments, so its true answer for an ordinary
        // player rests on the player and the level alone.
        assertTrue(truthseeker.m_6777_(null, server.m_129783_(), null, player));
        // Setting f_35937_ in the same player's m_150110_() flips the answer to false.
        player.m_150110_().f_35937_ = true;
        assertFalse(truthseeker.m_6777_(null, server.m_129783_(), null, player));
    }
}
