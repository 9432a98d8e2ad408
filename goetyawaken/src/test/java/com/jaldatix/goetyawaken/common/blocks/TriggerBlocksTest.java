/*
 * Checks the hidden trigger blocks that react to a nearby player. The ravager hunt trigger removes
 * itself and sends a party of vindicators after the player, and the wight bait removes itself and
 * brings one wight. The test then renders each of five listed trigger blocks and checks that the
 * result is a TriggerBlockRenderer that draws no vertices. levelWith sets one trigger at POS,
 * visitorAt adds a player standing on a floor block at the given x, and tick advances the level.
 * Vertices are counted with ThreatBannerTest's CountingBuffer.
 */
package com.jaldatix.goetyawaken.common.blocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.common.entities.hostile.Wight;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.common.blocks.entity.RavagerHuntTriggerBlockEntity;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import com.jaldatix.goetyawaken.client.renderer.block.TriggerBlockRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class TriggerBlocksTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static ServerLevel levelWith(MinecraftServer server, RegistryObject<Block> trigger) {
        // TestStart.start runs here, before the level is taken from the server, for the two tests
        // that build their level through this helper.
        TestStart.start();
        ServerLevel level = server.m_129783_();
        level.m_46597_(POS, trigger.get().m_49966_());
        return level;
    }

    private static ServerPlayer visitorAt(MinecraftServer server, ServerLevel level, double x) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Visitor"));
        player.m_6034_(x, 64.0D, 0.5D);
        // A floor block is put under the player's x at y 63, so the player stands on it.
        level.m_46597_(BlockPos.m_274561_(x, 63.0D, 0.5D), Blocks.f_50069_.m_49966_());
        level.m_7967_(player);
        return player;
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick(() -> true);
        }
    }

    @Test
    void aPlayerNearTheRavagerHuntTriggerRemovesItAndAnIllagerPartyHuntsThem() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWith(server, ModBlocks.RAVAGER_HUNT_TRIGGER);
        assertInstanceOf(RavagerHuntTriggerBlockEntity.class, level.m_7702_(POS));
        ServerPlayer player = visitorAt(server, level, 4.5D);

        // The trigger acts on the 20th tick after the player arrives: it is still there after 19
        // ticks and is air after 20.
        tick(level, 19);
        assertFalse(level.m_8055_(POS).m_60795_());
        tick(level, 1);
        assertTrue(level.m_8055_(POS).m_60795_());
        // The party gathers around the player, not around the trigger.
        List<Vindicator> party = level.m_45976_(Vindicator.class, new AABB(BlockPos.m_274561_(4.5D, 64.0D, 0.5D)).m_82400_(9.0D));
        // The party must have 2 to 4 members, inclusive, and the failure message shows the count.
        assertTrue(party.size() >= 2 && party.size() <= 4, "party of " + party.size());
        for (Vindicator vindicator : party) {
            // Each vindicator's target is compared to this same player object by identity.
            assertSame(player, vindicator.m_5448_());
        }
    }

    @Test
    void aPlayerNearTheWightBaitBringsOneWightAfterThem() {
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = levelWith(server, ModBlocks.WIGHT_BAIT);
        ServerPlayer player = visitorAt(server, level, 2.5D);

        // The player is 2 blocks from the bait. After 40 ticks the bait must be gone and exactly
        // one wight within 16 blocks must target the player.
        tick(level, 40);
        assertTrue(level.m_8055_(POS).m_60795_());
        List<Wight> wights = level.m_45976_(Wight.class, new AABB(POS).m_82400_(16.0D));
        assertEquals(1, wights.size());
        assertSame(player, wights.get(0).m_5448_());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyTriggerBlockHasARendererThatStaysHiddenFromNonCreativeViewers() {
        TestStart.start();
        for (RegistryObject<Block> trigger : List.of(ModBlocks.RAVAGER_HUNT_TRIGGER, ModBlocks.WIGHT_BAIT, ModBlocks.WILDFIRE_GENERATOR, ModBlocks.DROWNED_NECROMANCER_GENERATOR, ModBlocks.PROPHET_GENERATOR)) {
            // The block entity is made straight from the block and is never added to a level, so
            // the renderer gets an entity that has not ticked.
            BlockEntity blockEntity = ((EntityBlock) trigger.get()).m_142194_(POS, trigger.get().m_49966_());
            BlockEntityRenderer renderer = Minecraft.m_91087_().m_167982_().m_112265_(blockEntity);
            // The registry id is the failure message, so a failure names the trigger.
            assertInstanceOf(TriggerBlockRenderer.class, renderer, trigger.getId().toString());
            ThreatBannerTest.CountingBuffer buffer = new ThreatBannerTest.CountingBuffer();
            // The call uses partial tick 0 and the same light and overlay values as the banner
            // test. Zero vertices means nothing was drawn.
            renderer.m_6922_(blockEntity, 0.0F, new PoseStack(), buffer, 15728880, OverlayTexture.f_118083_);
            assertEquals(0, buffer.vertices);
        }
    }
}
