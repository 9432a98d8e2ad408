/*
 * Checks the textures two creeper renderers pick from entity state. The statue creeper moves from
 * its inactive to its active texture once it has been given a target and has ticked. The ice
 * creeper moves to a fixed frostwarden path when its name is set to a mixed-case spelling. The
 * statue creeper lives in a server level that also holds a player, so there is an entity to
 * target.
 */
package com.jaldatix.goetyawaken.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileStatueCreeper;
import com.jaldatix.goetyawaken.common.entities.hostile.IceCreeper;
import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HostileRenderersTest {
    @BeforeAll
    static void start() {
        TestStart.start();
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void aStatueCreeperLooksInactiveUntilItHasATarget() {
        // Both the player and the creeper are added to this same server level, so the player can
        // serve as the creeper's target.
        ServerLevel level = new MinecraftServer().m_129783_();
        ServerPlayer player = new ServerPlayer(level.m_7654_(), level, new GameProfile(UUID.randomUUID(), "visitor"));
        level.m_7967_(player);
        HostileStatueCreeper creeper = new HostileStatueCreeper(ModEntityType.HOSTILE_STATUE_CREEPER.get(), level);
        level.m_7967_(creeper);
        EntityRenderer<HostileStatueCreeper> renderer = (EntityRenderer<HostileStatueCreeper>) Minecraft.m_91087_().m_91290_().getRenderer(ModEntityType.HOSTILE_STATUE_CREEPER.get());

        assertTrue(renderer.m_5478_(creeper).m_135815_().endsWith("statue_creeper_inactive.png"));
        creeper.m_6710_(player);
        // The texture is read again only after one tick following m_6710_.
        creeper.m_8119_();
        assertTrue(renderer.m_5478_(creeper).m_135815_().endsWith("statue_creeper_active.png"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void anIceCreeperNamedFrostwardenWearsTheFrostwardenSkinWhateverTheCase() {
        IceCreeper creeper = ModEntityType.ICE_CREEPER.get().m_20615_(Minecraft.m_91087_().f_91073_);
        EntityRenderer<IceCreeper> renderer = (EntityRenderer<IceCreeper>) Minecraft.m_91087_().m_91290_().getRenderer(ModEntityType.ICE_CREEPER.get());

        assertTrue(renderer.m_5478_(creeper).m_135815_().endsWith("ice_creeper.png"));
        // The name mixes upper and lower case while the texture path is all lower case, so the
        // renderer has to match the name regardless of case.
        creeper.m_6593_(Component.m_237113_("FrostWarden"));
        // The full path is compared, not a suffix, so the exact folder of the frostwarden skin is
        // fixed.
        assertEquals("textures/entity/mob/wild/creeper/frostwarden.png", renderer.m_5478_(creeper).m_135815_());
    }
}
