/*
 * Renders several hostile mobs through the registered renderers and checks three things: the
 * renderer class, that some vertices are drawn, and how entity state changes the texture, the
 * extra geometry or the model pose. The level is installed only if none is present yet, because
 * another test class may already have set one. Each draw uses a fresh CountingBuffer, so counts
 * from separate draws are compared, never summed.
 */
package com.jaldatix.goetyawaken.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.client.render.model.TropicalSlimeModel;
import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.renderer.illager.EnchanterFamilyRenderersTest.CountingBuffer;
import com.jaldatix.goetyawaken.client.renderer.illager.HostileTowerGuardRenderer;
import com.jaldatix.goetyawaken.client.renderer.layers.TropicalSlimeFishesLayer;
import com.jaldatix.goetyawaken.client.renderer.layers.TropicalSlimeOuterLayer;
import com.jaldatix.goetyawaken.client.renderer.undead.skeleton.SkeletonVanguardRenderer;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileGnasher;
import com.jaldatix.goetyawaken.common.entities.hostile.HostileTropicalSlime;
import com.jaldatix.goetyawaken.common.entities.hostile.MiniGhastHostile;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileTowerGuard;
import com.jaldatix.goetyawaken.common.entities.hostile.undead.skeleton.SkeletonVanguard;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HostileMobRenderersTest {
    @BeforeAll
    static void start() {
        TestStart.start();
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity> EntityRenderer<T> renderer(EntityType<?> type) {
        return (EntityRenderer<T>) Minecraft.m_91087_().m_91290_().getRenderer(type);
    }

    /**
     * Renders one frame and returns the vertices of all render types together.
     */
    private static <T extends Entity> int draw(EntityType<?> type, T entity) {
        CountingBuffer buffer = new CountingBuffer();
        HostileMobRenderersTest.<T>renderer(type).m_7392_(entity, 0.0F, 0.5F, new PoseStack(), buffer, 15728880);
        return buffer.vertices;
    }

    @Test
    void aChargingMiniGhastDrawsWithItsShootingTexture() {
        MiniGhastHostile ghast = ModEntityType.MINI_GHAST_HOSTILE.get().m_20615_(Minecraft.m_91087_().f_91073_);
        EntityRenderer<MiniGhastHostile> renderer = renderer(ModEntityType.MINI_GHAST_HOSTILE.get());
        assertInstanceOf(MiniGhastHostileRenderer.class, renderer);
        assertTrue(draw(ModEntityType.MINI_GHAST_HOSTILE.get(), ghast) > 0);
        // Texture paths are compared by suffix only, so the namespace and folder may differ.
        assertTrue(renderer.m_5478_(ghast).m_135815_().endsWith("mini_ghast.png"));

        ghast.setCharging(true);
        // One tick runs after setCharging before the shooting texture is checked.
        ghast.m_8119_();
        assertTrue(renderer.m_5478_(ghast).m_135815_().endsWith("mini_ghast_shooting.png"));
        assertTrue(draw(ModEntityType.MINI_GHAST_HOSTILE.get(), ghast) > 0);
    }

    @Test
    void theHostileGnasherDrawsWithTheParentGnasherModel() {
        assertInstanceOf(HostileGnasherRenderer.class, renderer(ModEntityType.HOSTILE_GNASHER.get()));
        HostileGnasher gnasher = ModEntityType.HOSTILE_GNASHER.get().m_20615_(Minecraft.m_91087_().f_91073_);
        assertTrue(draw(ModEntityType.HOSTILE_GNASHER.get(), gnasher) > 0);
    }

    @Test
    void aChargingTowerGuardLeavesAfterimagesAndAStillOneNone() {
        assertInstanceOf(HostileTowerGuardRenderer.class, renderer(ModEntityType.HOSTILE_TOWER_GUARD.get()));
        HostileTowerGuard guard = ModEntityType.HOSTILE_TOWER_GUARD.get().m_20615_(Minecraft.m_91087_().f_91073_);
        int still = draw(ModEntityType.HOSTILE_TOWER_GUARD.get(), guard);
        assertTrue(still > 0);
        // A guard that is not charging has drawn a frame yet recorded no afterimage snapshot.
        assertTrue(guard.trailSnapshots.isEmpty());

        guard.setCharging(true);
        // Four draws, each after raising f_19797_ by 3, leave exactly four snapshots, one per draw
        // here.
        for (int i = 0; i < 4; i++) {
            guard.f_19797_ += 3;
            draw(ModEntityType.HOSTILE_TOWER_GUARD.get(), guard);
        }
        assertEquals(4, guard.trailSnapshots.size());
        // each afterimage younger than its lifespan adds a copy of the model
        assertTrue(draw(ModEntityType.HOSTILE_TOWER_GUARD.get(), guard) > still);
    }

    @Test
    void theTropicalSlimeShellIsDrawnOnlyWhenSeenOrGlowing() {
        // assertInstanceOf returns the renderer already cast, and it becomes the parent of the two
        // stand-alone layers below.
        HostileTropicalSlimeRenderer parent = assertInstanceOf(HostileTropicalSlimeRenderer.class, renderer(ModEntityType.HOSTILE_TROPICAL_SLIME.get()));
        // The layers are built separately so each can be drawn on its own and its count compared
        // with the full render.
        TropicalSlimeOuterLayer<HostileTropicalSlime> shell = new TropicalSlimeOuterLayer<>(parent, Minecraft.m_91087_().m_167973_());
        TropicalSlimeFishesLayer<HostileTropicalSlime> fishes = new TropicalSlimeFishesLayer<>(parent, Minecraft.m_91087_().m_167973_());
        HostileTropicalSlime slime = ModEntityType.HOSTILE_TROPICAL_SLIME.get().m_20615_(Minecraft.m_91087_().f_91073_);

        // the body, its fishes and its shell
        assertEquals(2 * drawLayer(fishes, slime) + drawLayer(shell, slime), draw(ModEntityType.HOSTILE_TROPICAL_SLIME.get(), slime));
        assertTrue(drawLayer(shell, slime) > 0);
        assertTrue(drawLayer(fishes, slime) > 0);
        slime.setInvisible(true);
        // Once the slime is invisible, the shell layer draws nothing.
        assertEquals(0, drawLayer(shell, slime));
        slime.m_146915_(true);
        // After m_146915_(true) the shell is drawn again, although the slime is still invisible.
        assertTrue(drawLayer(shell, slime) > 0);
    }

    private static int drawLayer(RenderLayer<HostileTropicalSlime, TropicalSlimeModel<HostileTropicalSlime>> layer, HostileTropicalSlime slime) {
        CountingBuffer buffer = new CountingBuffer();
        // Draws just this layer into a fresh buffer and returns its vertex count.
        layer.m_6494_(new PoseStack(), buffer, 15728880, slime, 0.0F, 0.0F, 0.5F, 10.0F, 0.0F, 0.0F);
        return buffer.vertices;
    }

    @Test
    void aVanguardIsPosedWithItsSwingProgress() {
        SkeletonVanguard vanguard = ModEntityType.SKELETON_VANGUARD.get().m_20615_(Minecraft.m_91087_().f_91073_);
        SkeletonVanguardRenderer renderer = assertInstanceOf(SkeletonVanguardRenderer.class, renderer(ModEntityType.SKELETON_VANGUARD.get()));
        assertTrue(draw(ModEntityType.SKELETON_VANGUARD.get(), vanguard) > 0);
        // f_102608_ is read from the renderer's model after the draw, and it is 0 while the
        // vanguard is not attacking.
        assertEquals(0.0F, renderer.m_7200_().f_102608_);

        vanguard.setMeleeAttacking(true);
        vanguard.attackTick = 5;
        draw(ModEntityType.SKELETON_VANGUARD.get(), vanguard);
        // With melee attacking set and attackTick at 5, the model value after the draw is 0.45
        // within 1e-4. It is checked after drawing because the renderer sets it during the draw.
        assertEquals(0.45F, renderer.m_7200_().f_102608_, 1.0E-4F);
    }
}
