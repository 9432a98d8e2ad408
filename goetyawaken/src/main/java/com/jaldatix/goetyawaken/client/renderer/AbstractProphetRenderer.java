/*
 * Draws prophet mobs in two modes. While m_21224_() is true and f_20919_ is positive, renderDeath
 * replaces the normal pass. Otherwise the normal mob pass runs with three layers added: glow, held
 * item and halo trail capture. The halo trail layer records world-space halo points into
 * ProphetHaloTrails during the super call, and m_7392_ then draws those trails after super
 * returns, so each frame's newest point is drawn in that same frame. The shared model's
 * deathVisualTicks field carries death progress from this renderer to the model.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.client.render.ModRenderType;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.events.ProphetHaloTrails;
import com.jaldatix.goetyawaken.client.model.ProphetModel;
import com.jaldatix.goetyawaken.common.entities.ai.prophet.IProphet;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.prophet.Prophet;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public abstract class AbstractProphetRenderer<T extends Mob & IProphet> extends MobRenderer<T, ProphetModel<T>> {

    /**
     * Dissolve textures for the death pass; stage 2 is picked whenever prophetIsSecondPhase() is
     * true.
     */
    protected static final ResourceLocation DEATH_DISSOLVE_STAGE1 = GoetyAwaken.location("textures/entity/mob/illager/prophet/prophet_death_dissolve_1.png");
    protected static final ResourceLocation DEATH_DISSOLVE_STAGE2 = GoetyAwaken.location("textures/entity/mob/illager/prophet/prophet_death_dissolve_2.png");

    /**
     * Subclasses supply glowTextureFunction, which the glow layer calls for each entity to pick
     * its texture; 0.63 is the shadow radius passed to MobRenderer.
     */
    protected AbstractProphetRenderer(EntityRendererProvider.Context context, Function<T, ResourceLocation> glowTextureFunction) {
        super(context, new ProphetModel<>(context.m_174023_(ClientEventHandler.PROPHET_LAYER)), 0.63F);
        // Layers run in the order they are added, so the glow is drawn before the held item, and
        // halo positions are captured last.
        this.m_115326_(new ProphetGlowLayer<>(this, glowTextureFunction));
        this.m_115326_(new ProphetItemLayer<>(this, context.m_174025_()));
        this.m_115326_(new ProphetHaloTrailLayer<>(this));
    }

    @Override
    public void m_7392_(T pEntity, float pEntityYaw, float pPartialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        // A dying prophet with a positive f_20919_ skips the normal pass and all its layers, so no
        // glow layer, held item or new halo points appear, and no trails are drawn.
        if (pEntity.m_21224_() && pEntity.f_20919_ > 0) {
            this.renderDeath(pEntity, pPartialTicks, matrixStackIn, bufferIn, packedLightIn);
        } else {
            // The model instance is shared by every entity this renderer draws. The death value
            // that renderDeath writes must be reset here, or a living prophet drawn after a dying
            // one would keep it.
            this.f_115290_.deathVisualTicks = -1.0F;
            super.m_7392_(pEntity, pEntityYaw, pPartialTicks, matrixStackIn, bufferIn, packedLightIn);
            if (ProphetHaloTrails.hasTrails(pEntity)) {
                // The halo trails are kept in world space, so the stack goes back to the world's
                // origin first.
                matrixStackIn.m_85836_();
                // Interpolating between the old position fields and the current position gives the
                // point the entity is drawn at this frame; e.g. partial tick 0.5, old x 10 and x
                // 12 shift the stack by -11 on x.
                matrixStackIn.m_85837_(-Mth.m_14139_(pPartialTicks, pEntity.f_19790_, pEntity.m_20185_()), -Mth.m_14139_(pPartialTicks, pEntity.f_19791_, pEntity.m_20186_()), -Mth.m_14139_(pPartialTicks, pEntity.f_19792_, pEntity.m_20189_()));
                // Each slot is drawn in white at 0.6 alpha from the world-space points that
                // ProphetHaloTrailLayer stored during the super call above.
                for (int slot = 0; slot < ProphetHaloTrails.HALO_COUNT; slot++) {
                    CorruptedSoulBoltRenderer.renderTrail(ProphetHaloTrails.get(pEntity, slot), pEntity.f_19797_, matrixStackIn, bufferIn, 1.0F, 1.0F, 1.0F, 0.6F, packedLightIn);
                }
                matrixStackIn.m_85849_();
            }
        }
    }

    @Override
    protected float m_6441_(T entity) {
        return 0.0F;
    }

    @Override
    protected void m_7546_(T pEntity, PoseStack matrixStackIn, float pPartialTickTime) {
        // 1.26 is the base model scale. During death it shrinks by a quarter of the squared
        // breakup progress: progress 0.5 gives 1.26 × (1 − 0.0625) ≈ 1.181, and progress 1 gives
        // 0.945.
        float scale = 1.26F;
        if (pEntity.m_21224_() && pEntity.f_20919_ > 0) {
            float breakup = Prophet.deathBreakupProgress(pEntity.f_20919_ + pPartialTickTime);
            scale *= 1.0F - 0.25F * breakup * breakup;
        }
        matrixStackIn.m_85841_(scale, scale, scale);
    }

    /**
     * Draws the dying prophet without calling super. It rebuilds the model transform by hand and
     * issues up to four passes: two dissolve passes, a darkening normal-skin pass and a fading
     * glow.
     */
    private void renderDeath(T pEntity, float pPartialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        float visualTicks = (float) pEntity.f_20919_ + pPartialTicks;
        // From 180 visual ticks on, nothing is drawn at all.
        if (visualTicks >= 180.0F) {
            return;
        }

        float breakupProgress = Prophet.deathBreakupProgress(visualTicks);
        this.f_115290_.deathVisualTicks = visualTicks;

        float bodyYaw = Mth.m_14189_(pPartialTicks, pEntity.f_20884_, pEntity.f_20883_);
        float ageInTicks = this.m_6930_(pEntity, pPartialTicks);
        float yaw = Mth.m_14189_(pPartialTicks, pEntity.f_20886_, pEntity.f_20885_) - bodyYaw;
        float pitch = Mth.m_14179_(pPartialTicks, pEntity.f_19860_, pEntity.m_146909_());

        // The rotation, the flip, the m_7546_ scale (which shrinks with breakup) and the -1.501
        // drop follow the base mob renderer's transform order, so the dying body lines up where
        // the living one stood.
        matrixStackIn.m_85836_();
        this.m_7523_(pEntity, matrixStackIn, ageInTicks, bodyYaw, pPartialTicks);
        matrixStackIn.m_85841_(-1.0F, -1.0F, 1.0F);
        this.m_7546_(pEntity, matrixStackIn, pPartialTicks);
        matrixStackIn.m_85837_(0.0D, -1.501D, 0.0D);

        // Limb swing and its amount are passed as zero, so the legs do not swing while dying.
        this.f_115290_.m_6973_(pEntity, 0.0F, 0.0F, ageInTicks, yaw, pitch);

        // The flash alpha never drops below 0.004 and is clamped to at most 1, so the second
        // dissolve pass is issued even at breakup 0.
        float flashAmount = Mth.m_14036_(Math.max(breakupProgress, 0.004F), 0.0F, 1.0F);
        ResourceLocation dissolveTexture = pEntity.prophetIsSecondPhase() ? DEATH_DISSOLVE_STAGE2 : DEATH_DISSOLVE_STAGE1;
        VertexConsumer dissolveConsumer = bufferIn.m_6299_(RenderType.m_173235_(dissolveTexture));
        // The dissolve texture is drawn twice into the same buffer: once opaque, then again at the
        // flash alpha.
        this.f_115290_.m_7695_(matrixStackIn, dissolveConsumer, packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        this.f_115290_.m_7695_(matrixStackIn, dissolveConsumer, packedLightIn, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, flashAmount);

        VertexConsumer normalConsumer = bufferIn.m_6299_(RenderType.m_110479_(this.m_5478_(pEntity)));
        // Tinting all three colour channels by 1 − breakup darkens the normal skin toward black as
        // breakup grows; e.g. breakup 0.25 leaves 75% brightness. The overlay still follows the
        // f_20916_ > 0 flag.
        this.f_115290_.m_7695_(matrixStackIn, normalConsumer, packedLightIn, OverlayTexture.m_118090_(0.0F, pEntity.f_20916_ > 0), 1.0F - breakupProgress, 1.0F - breakupProgress, 1.0F - breakupProgress, 1.0F);

        // The glow fades linearly over the first 50 visual ticks: at 25 ticks glowFade is 0.5, and
        // from 49.5 ticks on it is at most 0.01, so the pass below is skipped.
        float glowFade = 1.0F - Mth.m_14036_(visualTicks / 50.0F, 0.0F, 1.0F);
        if (glowFade > 0.01F) {
            VertexConsumer glowConsumer = bufferIn.m_6299_(ModRenderType.wraith(this.deathGlowTexture(pEntity)));
            // Uses the constant light value instead of packedLightIn, so the glow does not dim
            // with the surrounding light.
            this.f_115290_.m_7695_(matrixStackIn, glowConsumer, LightTexture.f_109883_, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, glowFade);
        }

        matrixStackIn.m_85849_();
    }

    /**
     * Subclasses can override this to change the death-pass glow texture; by default it depends
     * only on the phase flag.
     */
    protected ResourceLocation deathGlowTexture(T prophet) {
        return prophet.prophetIsSecondPhase() ? ProphetRenderTextures.GLOW_STAGE2 : ProphetRenderTextures.GLOW_STAGE1;
    }

    /**
     * Draws the model a second time with the per-entity texture from the supplied function, at
     * constant light and full alpha. Entities for which m_20145_() is true are skipped.
     */
    public static class ProphetGlowLayer<T extends Mob & IProphet> extends RenderLayer<T, ProphetModel<T>> {

        private final Function<T, ResourceLocation> glowTexture;

        public ProphetGlowLayer(RenderLayerParent<T, ProphetModel<T>> renderer, Function<T, ResourceLocation> glowTexture) {
            super(renderer);
            this.glowTexture = glowTexture;
        }

        @Override
        public void m_6494_(PoseStack matrixStackIn, MultiBufferSource buffer, int packedLightIn, T entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            if (entity.m_20145_()) {
                return;
            }
            VertexConsumer vertexconsumer = buffer.m_6299_(ModRenderType.wraith(this.m_117347_(entity)));
            this.m_117386_().m_7695_(matrixStackIn, vertexconsumer, LightTexture.f_109883_, OverlayTexture.f_118083_, 1F, 1F, 1F, 1.0F);
        }

        @Override
        public ResourceLocation m_117347_(T entity) {
            return this.glowTexture.apply(entity);
        }
    }

    /**
     * Draws the main-hand stack only while the prophet is casting or playing the "bow" animation.
     * An empty stack returns before the push, so push and pop stay paired.
     */
    public static class ProphetItemLayer<T extends Mob & IProphet> extends RenderLayer<T, ProphetModel<T>> {

        private final ItemRenderer itemRenderer;

        public ProphetItemLayer(RenderLayerParent<T, ProphetModel<T>> renderer, ItemRenderer itemRenderer) {
            super(renderer);
            this.itemRenderer = itemRenderer;
        }

        @Override
        public void m_6494_(PoseStack matrixStackIn, MultiBufferSource buffer, int combinedLightIn, T entity, float limbSwing,
                           float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            if (entity.prophetIsCasting() || entity.prophetIsAnimation("bow")) {
                ItemStack heldItem = entity.m_21205_();
                if (heldItem.m_41619_()) {
                    return;
                }
                matrixStackIn.m_85836_();
                // Moves to the model's hand; two fixed rotations and an offset then seat the item
                // before it is drawn in the third-person right-hand context.
                this.m_117386_().translateToHand(matrixStackIn);
                matrixStackIn.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
                matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(180.0F));
                matrixStackIn.m_252880_(0.0F, 0.125F, -0.75F);
                this.itemRenderer.m_269491_(entity, heldItem, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                        false, matrixStackIn, buffer, entity.m_9236_(), combinedLightIn,
                        OverlayTexture.f_118083_, entity.m_19879_());
                matrixStackIn.m_85849_();
            }
        }
    }

    /**
     * Draws nothing itself. While the beam or blast_fire animation plays, it records each of four
     * halo slots' world positions into ProphetHaloTrails.
     */
    public static class ProphetHaloTrailLayer<T extends Mob & IProphet> extends RenderLayer<T, ProphetModel<T>> {

        public ProphetHaloTrailLayer(RenderLayerParent<T, ProphetModel<T>> renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(PoseStack matrixStackIn, MultiBufferSource buffer, int combinedLightIn, T entity, float limbSwing,
                            float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // Outside those two animations, no points are captured and existing trails are left
            // untouched by this layer.
            if (!entity.prophetIsAnimation("beam") && !entity.prophetIsAnimation("blast_fire")) return;

            Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();

            for (int slot = 0; slot < 4; slot++) {
                if (!this.m_117386_().isHaloVisible(slot)) {
                    // A hidden halo clears its slot, so no stale points remain for it.
                    ProphetHaloTrails.clear(entity, slot);
                    continue;
                }
                // Convert the halo's camera-relative position into world coordinates
                PoseStack haloPose = new PoseStack();
                // A fresh stack seeded with the current matrix lets translateToHalo move to the
                // halo without changing matrixStackIn.
                haloPose.m_85850_().m_252922_().set(matrixStackIn.m_85850_().m_252922_());
                this.m_117386_().translateToHalo(slot, haloPose);
                Vector3f trans = haloPose.m_85850_().m_252922_().getTranslation(new Vector3f());
                // The inverse view rotation must be applied before cam is added, since cam is an
                // unrotated world offset and the matrix translation is still turned with the
                // camera.
                RenderSystem.getInverseViewRotationMatrix().transform(trans);
                ProphetHaloTrails.capture(entity, slot, new Vec3(
                        trans.x + cam.f_82479_,
                        trans.y + cam.f_82480_,
                        trans.z + cam.f_82481_));
            }
        }
    }
}
