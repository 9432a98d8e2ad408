/*
 * Checks two behaviours of the jelly ribbon. getAttributesTooltip folds the curio modifier headers
 * for each slot into one generic header. JellyRibbonHelper.handleMoveImpact bounces a wearer who
 * has just moved down onto a block. The second test also reads the Inject annotation on
 * EntityMixin, to show that the hook runs at the tail of move, which is where the test calls the
 * helper by hand.
 */
package com.jaldatix.goetyawaken.common.items.curios;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.mixin.EntityMixin;
import com.jaldatix.goetyawaken.utils.JellyRibbonHelper;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class JellyRibbonItemTest {
    @Test
    void attributeTooltipKeepsOneGenericCurioHeader() {
        TestStart.start();
        JellyRibbonItem ribbon = (JellyRibbonItem) ModItems.JELLY_RIBBON.get();
        // Input: a blank line, then two slot headers, each followed by the same "+3 Spell Bounce"
        // line. Five entries come back as three, with the generic header at index 1 and a single
        // modifier line at index 2.
        List<Component> tooltip = List.of(Component.m_237113_(""),
                Component.m_237115_("curios.modifiers.necklace"), Component.m_237113_("+3 Spell Bounce"),
                Component.m_237115_("curios.modifiers.ring"), Component.m_237113_("+3 Spell Bounce"));

        List<Component> shown = ribbon.getAttributesTooltip(tooltip, new ItemStack(ribbon));

        assertEquals(3, shown.size());
        assertEquals("curios.modifiers.curio", ((TranslatableContents) shown.get(1).m_214077_()).m_237508_());
        assertEquals("+3 Spell Bounce", shown.get(2).getString());
    }

    @Test
    void aWearerLandingHardBouncesBackUpAfterItsMove() throws NoSuchMethodException {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        // A single block at y 63, whose top at 64 is where the player must come to rest.
        level.m_7731_(new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Jumper"));
        // Starts at 65.0, centred over that block.
        player.m_6034_(0.5D, 65.0D, 0.5D);
        // The stand-in has no curio slots, so the worn curio sits in a body slot.
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ModItems.JELLY_RIBBON.get()));
        level.m_7967_(player);

        // A move of 1.5 down from 65 is stopped by the block top at 64.
        Vec3 fall = new Vec3(0.0D, -1.5D, 0.0D);
        player.m_6478_(MoverType.SELF, fall);
        // what EntityMixin does once the move is over
        JellyRibbonHelper.handleMoveImpact(player, MoverType.SELF, fall);

        assertEquals(64.0D, player.m_20186_(), 1.0E-9D);
        // The landing leaves an upward vertical motion of 1.35 against the 1.5 fall; the test
        // fixes only this number.
        assertEquals(1.35D, player.m_20184_().f_82480_, 1.0E-9D);
        // The method is looked up by exact name and parameter types. Renaming it or changing its
        // parameters makes getDeclaredMethod throw NoSuchMethodException and fails the test.
        Inject inject = EntityMixin.class.getDeclaredMethod("goetyawaken$jellyRibbonBounce", MoverType.class, Vec3.class, CallbackInfo.class).getAnnotation(Inject.class);
        assertEquals("move", inject.method()[0]);
        assertEquals("TAIL", inject.at()[0].value());
    }
}
