/*
 * Checks the client rendering setup after the mod starts. Every model layer must bake, the armour
 * plate layers must carry head and body parts, and every mod entity type and statue block entity
 * must have a renderer that runs. The tint, cutoff, ritual circle and fang trap helpers must
 * produce the expected numbers. CountingBuffer serves as both buffer source and vertex consumer,
 * so a render call can be judged by how many vertices it ended and the last colour it sent.
 */
package com.jaldatix.goetyawaken.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.jaldatix.goetyawaken.TestStart;
import com.jaldatix.goetyawaken.client.model.CrusherArmorModel;
import com.jaldatix.goetyawaken.client.model.FangTrapModel;
import com.jaldatix.goetyawaken.client.model.PillagerArmorModel;
import com.jaldatix.goetyawaken.client.model.RitualCircleModel;
import com.jaldatix.goetyawaken.client.model.VindicatorServantArmorModel;
import com.jaldatix.goetyawaken.client.renderer.layers.ArmorPlateModels;
import com.jaldatix.goetyawaken.client.renderer.layers.CutoffVertexConsumer;
import com.jaldatix.goetyawaken.client.renderer.layers.TintVertexConsumer;
import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.blocks.ModBlocks;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;
import com.jaldatix.goetyawaken.common.entities.util.FangTrap;
import com.jaldatix.goetyawaken.common.entities.util.RitualCircle;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.RegistryObject;

class ClientRenderersTest {
    /**
     * Shared by every test here. A client level is set only if none exists, since another test
     * class in the same run may already have set one.
     */
    @BeforeAll
    static void start() {
        TestStart.start();
        if (Minecraft.m_91087_().f_91073_ == null) {
            Minecraft.m_91087_().setLevel(new ClientLevel(Level.OVERWORLD));
        }
    }

    /** Counts the vertices sent and keeps the last colour, for every render type alike. */
    static final class CountingBuffer implements MultiBufferSource, VertexConsumer {
        /**
         * Incremented only in m_5752_; tests read it as the number of vertices drawn.
         */
        int vertices;
        /**
         * Replaced, not updated, by each m_6122_ call, and holds zeros until a colour arrives.
         */
        int[] lastColor = new int[4];

        /**
         * Every render type gets this same consumer, so counts from all the layers a renderer
         * draws add up in one place.
         */
        @Override
        public VertexConsumer m_6299_(net.minecraft.client.renderer.RenderType renderType) {
            return this;
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            return this;
        }

        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) {
            this.lastColor = new int[]{r, g, b, a};
            return this;
        }

        @Override
        public VertexConsumer m_7421_(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer m_7122_(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer m_7120_(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer m_5601_(float x, float y, float z) {
            return this;
        }

        @Override
        public void m_5752_() {
            this.vertices++;
        }

        /**
         * These two calls are accepted and ignored; they change neither the count nor the colour.
         */
        @Override
        public void m_7404_(int r, int g, int b, int a) {
        }

        @Override
        public void m_141991_() {
        }
    }

    @Test
    void everyRegisteredLayerBakesAndTheArmorPlatesAreStored() {
        // Each registered layer definition must bake, and a failure message names the layer.
        for (ModelLayerLocation layer : LayerDefinitions.m_171110_().keySet()) {
            assertNotNull(Minecraft.m_91087_().m_167973_().m_171103_(layer), layer.toString());
        }
        for (ModelLayerLocation plates : List.of(PillagerArmorModel.LAYER_LOCATION, VindicatorServantArmorModel.LAYER_LOCATION, CrusherArmorModel.LAYER_LOCATION)) {
            ModelPart root = ArmorPlateModels.root(plates);
            assertNotNull(root, plates.toString());
            // Each plate root needs both named children.
            assertTrue(root.m_233562_("plate_head") && root.m_233562_("plate_body"), plates.toString());
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyEntityTypeHasARendererThatRendersItsEntity() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // For each mod type, the renderer and the entity must exist and rendering must not throw;
        // no vertex count is asserted for these.
        for (var entry : ModEntityType.ENTITY_TYPES.getEntries()) {
            EntityType<?> type = entry.get();
            EntityRenderer renderer = Minecraft.m_91087_().m_91290_().getRenderer(type);
            assertNotNull(renderer, "no renderer for " + entry.getId());
            Entity entity = type.m_20615_(level);
            assertNotNull(entity, "cannot create " + entry.getId());
            renderer.m_7392_(entity, 0.0F, 0.5F, new PoseStack(), new CountingBuffer(), 15728880);
        }
        // The armored vindicator renderer takes over the host's vindicator and draws its body.
        EntityRenderer vindicatorRenderer = Minecraft.m_91087_().m_91290_().getRenderer(EntityType.VINDICATOR);
        CountingBuffer buffer = new CountingBuffer();
        vindicatorRenderer.m_7392_(EntityType.VINDICATOR.m_20615_(level), 0.0F, 0.5F, new PoseStack(), buffer, 15728880);
        assertTrue(buffer.vertices > 0);
    }

    @Test
    void tintScalesEachChannelAndCannotBrighten() {
        CountingBuffer out = new CountingBuffer();
        new TintVertexConsumer(out, 0.5F, 1.0F, 2.0F, 0.0F).m_6122_(200, 200, 200, 200);
        // 0.5 rounds to 128: 200 * 128 / 255 = 100; a factor of 2 clamps to 255 and keeps 200.
        assertEquals(100, out.lastColor[0]);
        // Green's factor 1.0 becomes 255 and leaves 200 unchanged, and alpha's factor 0 zeroes it.
        assertEquals(200, out.lastColor[1]);
        assertEquals(200, out.lastColor[2]);
        assertEquals(0, out.lastColor[3]);
    }

    @Test
    void cutoffFadesColourInTheBandBelowTheCutoff() {
        CountingBuffer out = new CountingBuffer();
        CutoffVertexConsumer cutoff = new CutoffVertexConsumer(out, 1.0F);
        // 0.225 below a cutoff of 1.0, in a band 0.3 tall: three quarters of each channel.
        cutoff.m_5483_(0.0, 0.775, 0.0).m_6122_(200, 100, 50, 255);
        assertEquals(150, out.lastColor[0]);
        // Alpha fades by the same three quarters: 255 * 0.75 = 191.25, kept as 191.
        assertEquals(191, out.lastColor[3]);
        // At 1.2, above the cutoff, the colour is cleared to zero.
        cutoff.m_5483_(0.0, 1.2, 0.0).m_6122_(200, 100, 50, 255);
        assertEquals(0, out.lastColor[0]);
        // At 0.5, below the band that starts at 0.7, the colour passes through unchanged.
        cutoff.m_5483_(0.0, 0.5, 0.0).m_6122_(200, 100, 50, 255);
        assertEquals(200, out.lastColor[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    void ritualCircleTextureFollowsItsStyleAndItsSpinTurnsTheRingsApart() {
        RitualCircle circle = ModEntityType.RITUAL_CIRCLE.get().m_20615_(Minecraft.m_91087_().f_91073_);
        EntityRenderer<RitualCircle> renderer = (EntityRenderer<RitualCircle>) Minecraft.m_91087_().m_91290_().getRenderer(ModEntityType.RITUAL_CIRCLE.get());
        circle.setStyle(RitualCircle.STYLE_PROPHET);
        assertTrue(renderer.m_5478_(circle).m_135815_().endsWith("prophet_aura_circle.png"));
        // Style 5 still maps to the prophet texture, while a negative style falls back to the
        // plain ritual circle.
        circle.setStyle(5);
        assertTrue(renderer.m_5478_(circle).m_135815_().endsWith("prophet_aura_circle.png"));
        circle.setStyle(-3);
        assertTrue(renderer.m_5478_(circle).m_135815_().endsWith("/ritual_circle.png"));

        RitualCircleModel<RitualCircle> model = new RitualCircleModel<>(Minecraft.m_91087_().m_167973_().m_171103_(RitualCircleModel.LAYER_LOCATION));
        circle.setSpinSpeed(1.0F);
        // Starting the spin animation at tick 0 makes the 40 passed below the elapsed time.
        circle.spinState.m_216977_(0);
        // 40 ticks are 2 of the 8 seconds a turn takes: a quarter turn, each ring its own way.
        model.m_6973_(circle, 0.0F, 0.0F, 40.0F, 0.0F, 0.0F);
        ModelPart all = model.m_142109_().m_171324_("all");
        // Compared within 0.001 radians: inner and outer rings must turn by the same amount in
        // opposite directions.
        assertEquals((float) Math.PI / 2, all.m_171324_("inner_circle").f_104204_, 1.0E-3F);
        assertEquals(-(float) Math.PI / 2, all.m_171324_("outer_circle").f_104204_, 1.0E-3F);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void everyStatueBlockEntityHasARendererThatDrawsItsModel() {
        // Each entry pairs a block entity type with the block whose default state it is created
        // with.
        List<List<RegistryObject<?>>> statues = List.of(
            List.of(ModBlockEntities.GARGOYLE_STATUE, ModBlocks.GARGOYLE_STATUE),
            List.of(ModBlockEntities.VILLAGER_STATUE, ModBlocks.VILLAGER_STATUE),
            List.of(ModBlockEntities.WILDFIRE_STATUE, ModBlocks.WILDFIRE_STATUE));
        for (List<RegistryObject<?>> statue : statues) {
            BlockEntityType<?> type = (BlockEntityType<?>) statue.get(0).get();
            // Created directly from the type at BlockPos.f_121853_, without placing a block.
            BlockEntity blockEntity = type.create(BlockPos.f_121853_, ((Block) statue.get(1).get()).m_49966_());
            BlockEntityRenderer renderer = Minecraft.m_91087_().m_167982_().m_112265_(blockEntity);
            assertNotNull(renderer, "no renderer for " + statue.get(0).getId());
            CountingBuffer buffer = new CountingBuffer();
            // Rendered at partial tick 0.5, and the call must end at least one vertex.
            renderer.m_6922_(blockEntity, 0.5F, new PoseStack(), buffer, 15728880, OverlayTexture.f_118083_);
            assertTrue(buffer.vertices > 0, "nothing drawn for " + statue.get(0).getId());
        }
    }

    @Test
    void fangTrapSpawnEndsInThePoseTheBiteStartsFrom() {
        FangTrap trap = ModEntityType.FANG_TRAP.get().m_20615_(Minecraft.m_91087_().f_91073_);
        FangTrapModel<FangTrap> model = new FangTrapModel<>(Minecraft.m_91087_().m_167973_().m_171103_(FangTrapModel.LAYER_LOCATION));
        ModelPart all = model.m_142109_().m_171324_("all");
        // The part's y before any animation, so that later offsets are measured from rest.
        float restY = all.m_233566_().f_171406_;
        trap.spawnState.m_216977_(0);
        // 30 ticks is past the 1.25 s spawn: the whole trap has risen to -11 (11 down in model space).
        model.m_6973_(trap, 0.0F, 0.0F, 30.0F, 0.0F, 0.0F);
        float spawnEnd = all.f_104201_ - restY;
        assertEquals(11.0F, spawnEnd, 1.0E-3F);
        // The spawn animation is stopped and the bite is started at tick 40, so the bite is
        // sampled at its first frame. Its pose must equal the spawn's end so that the switch does
        // not jump.
        trap.spawnState.m_216973_();
        trap.biteState.m_216977_(40);
        model.m_6973_(trap, 0.0F, 0.0F, 40.0F, 0.0F, 0.0F);
        assertEquals(spawnEnd, all.f_104201_ - restY, 1.0E-3F);
    }
}
