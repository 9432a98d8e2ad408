/*
 * Two tests run a VizierServant owned by a freshly built ServerPlayer. The first puts a CHIP_FOCUS
 * in slot 0 of its focus bag and passes a zombie to m_6710_. It then ticks the level until
 * ModProjectileTargetedEntity instances appear near the vizier, and counts those projectiles and
 * the vizier's clones. The second has the sneaking owner interact with the vizier, then checks the
 * VizierFocusBagMenu that results and the screen registered for it. The helpers owner and vizier
 * must run in that order, because the vizier needs its owner object for setTrueOwner.
 */
package com.jaldatix.goetyawaken.common.entities.ally.illager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.screen.VizierFocusBagScreen;
import com.jaldatix.goetyawaken.common.container.VizierFocusBagMenu;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.ModProjectileTargetedEntity;
import com.jaldatix.goetyawaken.common.items.ModItems;
import com.jaldatix.goetyawaken.init.ModContainerTypes;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class VizierServantTest {
    private static ServerPlayer owner(MinecraftServer server, ServerLevel level) {
        // Each call gets a random UUID, so owners built with the same fixed name still have
        // distinct profiles.
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "owner"));
        player.m_6034_(0.5D, 64.0D, 0.5D);
        level.m_7967_(player);
        return player;
    }

    private static VizierServant vizier(ServerLevel level, ServerPlayer owner) {
        VizierServant vizier = ModEntityType.VIZIER_SERVANT.get().m_20615_(level);
        // The owner is set before m_7967_, so the vizier joins the level already owned.
        vizier.setTrueOwner(owner);
        vizier.m_6034_(2.5D, 64.0D, 0.5D);
        level.m_7967_(vizier);
        return vizier;
    }

    @Test
    void aVizierCastsTheFocusInItsBagAtItsTargetWithTwoClonesAtItsSides() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        VizierServant vizier = vizier(level, owner(server, level));
        vizier.getFocusBag().setStackInSlot(0, new ItemStack(ModItems.CHIP_FOCUS.get()));
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(8.5D, 64.0D, 0.5D);
        level.m_7967_(zombie);
        vizier.m_6710_(zombie);

        // The loop ends at the first tick in which any ModProjectileTargetedEntity lies within the
        // vizier's box inflated by 16, or after 200 ticks. The counts below therefore read the
        // cast as it first shows up, not after later casts.
        for (int i = 0; i < 200 && level.m_6443_(ModProjectileTargetedEntity.class, vizier.m_20191_().m_82400_(16.0D), e -> true).isEmpty(); ++i) {
            level.tick(() -> true);
        }

        // The exact count of 8 pins how many projectiles exist at that first tick, so any change
        // to what the focus spawns changes this number.
        assertEquals(8, level.m_6443_(ModProjectileTargetedEntity.class, vizier.m_20191_().m_82400_(16.0D), e -> true).size());
        // Clones are searched in a wider box (32) than projectiles and filtered by reference
        // equality on getTrueOwner, so only clones owned by this exact vizier object count.
        assertEquals(2, level.m_6443_(VizierCloneServant.class, vizier.m_20191_().m_82400_(32.0D), c -> c.getTrueOwner() == vizier).size());
        // The cooldown is read from the stack still in slot 0, which shows that the focus stayed
        // in the bag after casting.
        assertTrue(vizier.getFocusSpellCooldown(vizier.getFocusBag().getStackInSlot(0)) > 0);
    }

    @Test
    void theFocusBagTakesOnlyFociAndOpensForItsSneakingOwner() {
        TestStart.start();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        ServerPlayer owner = owner(server, level);
        VizierServant vizier = vizier(level, owner);
        // The shift key is set before the interaction because the sneaking path is the one that
        // opens the bag.
        owner.setShiftKeyDown(true);

        vizier.m_6071_(owner, InteractionHand.MAIN_HAND);

        // assertInstanceOf returns the cast menu, which the following slot checks reuse.
        VizierFocusBagMenu menu = assertInstanceOf(VizierFocusBagMenu.class, owner.f_36096_);
        // Slot 0 must reject an Items.f_42526_ stack and accept a CHIP_FOCUS stack.
        assertFalse(menu.m_38853_(0).m_5857_(new ItemStack(Items.f_42526_)));
        assertTrue(menu.m_38853_(0).m_5857_(new ItemStack(ModItems.CHIP_FOCUS.get())));
        // the client opens the bag's own screen for it
        @SuppressWarnings("unchecked")
        MenuScreens.ScreenConstructor<VizierFocusBagMenu, ?> screen = (MenuScreens.ScreenConstructor<VizierFocusBagMenu, ?>) MenuScreens.getConstructor(ModContainerTypes.VIZIER_FOCUS_BAG.get());
        // The registered constructor is called with the menu, the owner's m_150109_ and the
        // vizier's m_5446_, and must produce a VizierFocusBagScreen.
        assertInstanceOf(VizierFocusBagScreen.class, screen.m_96214_(menu, owner.m_150109_(), vizier.m_5446_()));
    }
}
