/*
 * Draws the nameless one servant as a scaled mob with a glow layer, then adds a trail of fading
 * afterimages from the entity's stored snapshots. The body texture follows a config switch on
 * every call. The glow layer and the afterimages always use fixed textures. The afterimages are
 * posed on their own model instance, which is set fresh for each snapshot. So the main model's
 * animation state is never touched.
 */
package com.jaldatix.goetyawaken.client.renderer.ally.undead.necromancer;

import com.Polarice3.Goety.utils.ModelSnapshot;
import com.Polarice3.Goety.utils.ModelUtil;
import com.jaldatix.goetyawaken.Config;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.undead.necromancer.NamelessOneModel;
import com.jaldatix.goetyawaken.client.renderer.ModRenderTypes;
import com.jaldatix.goetyawaken.client.renderer.layers.NamelessOneServantEmissiveLayer;
import com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.NamelessOneServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class NamelessOneServantRenderer extends MobRenderer<NamelessOneServant, NamelessOneModel<NamelessOneServant>> {
    private static final ResourceLocation NAMELESS_ONE_SERVANT_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/undead/necromancer/nameless_one_servant.png");
    private static final ResourceLocation NAMELESS_ONE_NEW_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/undead/necromancer/false_king.png");
    private static final ResourceLocation NAMELESS_ONE_NEW_GLOW_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/undead/necromancer/nameless_king_glow.png");

    private final NamelessOneModel<NamelessOneServant> shadowModel;
    /**
     * Afterimages always use the false king texture, whatever the config switch says. The render
     * type is built once, when the class loads.
     */
    private static final ResourceLocation AFTERIMAGE_TEXTURE = NAMELESS_ONE_NEW_TEXTURE;
    private static final RenderType AFTERIMAGE_RENDER_TYPE = ModRenderTypes.entityTranslucentNoDepth(AFTERIMAGE_TEXTURE);

    public NamelessOneServantRenderer(EntityRendererProvider.Context context) {
        // The main model is baked from its own layer, and the mob gets a ground shadow of radius
        // 0.5.
        super(context, new NamelessOneModel<>(context.m_174023_(ClientEventHandler.NAMELESS_ONE_LAYER)), 0.5F);
        // The glow layer is added with the fixed glow texture even when the config selects the
        // older body texture.
        this.m_115326_(new NamelessOneServantEmissiveLayer(this, getGlowTexture()));
        // This is a second model from a separate layer. Re-posing it for each afterimage leaves
        // the living model's pose alone.
        this.shadowModel = new NamelessOneModel<>(context.m_174023_(ClientEventHandler.NAMELESS_ONE_SHADOW_LAYER));
    }

    private static ResourceLocation getTexture() {
        // The config value is read on every call, so toggling it changes the texture without
        // rebuilding the renderer.
        if (Config.ENABLE_NAMELESS_ONE_NEW_TEXTURE.get()) {
            return NAMELESS_ONE_NEW_TEXTURE;
        } else {
            return NAMELESS_ONE_SERVANT_TEXTURE;
        }
    }

    private static ResourceLocation getGlowTexture() {
        return NAMELESS_ONE_NEW_GLOW_TEXTURE;
    }

    @Override
    protected void m_7546_(NamelessOneServant namelessOneServant, PoseStack poseStack, float partialTickTime) {
        // Size grows with necro level. For example, level 2 gives 1.45 + 0.30 = 1.75, and a
        // negative level adds nothing, leaving 1.45.
        float scale = 1.45F + Math.max(namelessOneServant.getNecroLevel() * 0.15F, 0.0F);
        poseStack.m_85841_(scale, scale, scale);
    }

    @Override
    public void m_7392_(NamelessOneServant entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The living body and its layers are drawn first, and the afterimages are added on top.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);

        // Dead servants and empty trails draw no afterimages.
        if (entity.m_6084_() && !entity.trailSnapshots.isEmpty()) {
            // The position is interpolated between the previous and current tick. This is the
            // point the pose stack is already centred on, so subtracting it below turns each
            // stored world position into an offset from the entity.
            double renderX = Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_());
            double renderY = Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_());
            double renderZ = Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_());
            // This is the current tick count plus the frame fraction, on the same clock the
            // snapshot timestamps are compared against.
            float idleAnimationTime = (float) entity.f_19797_ + partialTicks;

            for (int i = 0; i < entity.trailSnapshots.size(); i++) {
                // Each afterimage gets its own pushed pose, which is popped at the end of the
                // iteration. Transforms therefore never stack across snapshots.
                poseStack.m_85836_();
                Vec3 old = entity.trailSnapshots.get(i).getFirst();
                ModelSnapshot snapshot = entity.trailSnapshots.get(i).getSecond();
                // The snapshot's xRot component is read here as the fade length in ticks.
                float trailDuration = snapshot.xRot();

                // A snapshot with recorded poses restores them onto the shadow model, resolving
                // parts through it. Otherwise the model is given an idle animation with zero limb
                // swing.
                if (!snapshot.poses().isEmpty()) {
                    ModelUtil.loadPoseFromSnapshot(snapshot.poses(), shadowModel::m_233393_);
                } else {
                    shadowModel.m_6839_(entity, 0, 0, partialTicks);
                    shadowModel.m_6973_(entity, 0, 0, idleAnimationTime, 0.0f, 0.0f);
                }
                poseStack.m_85837_(old.f_82479_ - renderX, old.f_82480_ - renderY, old.f_82481_ - renderZ);
                // These steps repeat the living entity's transform: face the stored yaw, flip X
                // and Y, apply the same scale, then drop 1.5 units to the model origin. Because
                // the current necro level sets the scale, every afterimage matches the servant's
                // present size.
                poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - snapshot.yRot()));
                poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
                this.m_7546_(entity, poseStack, partialTicks);
                poseStack.m_252880_(0.0F, -1.5F, 0.0F);

                // Afterimage fades out linearly as the snapshot ages
                float deltaTicks = idleAnimationTime - snapshot.timestamp();
                // Age is clamped to the fade length and turned into a 0–1 progress value. For
                // example, a fade of 10 ticks and an age of 5 gives progress 0.5, so alpha is 0.5
                // × 0.35 = 0.175.
                float progress = Mth.m_14036_(deltaTicks, 0.0F, trailDuration) / trailDuration;
                float actualAlpha = (1.0f - progress) * 0.35f;

                // Fully aged snapshots reach alpha 0 and are skipped, so no buffer is requested
                // for them.
                if (actualAlpha > 0) {
                    VertexConsumer vertexConsumer = bufferSource.m_6299_(AFTERIMAGE_RENDER_TYPE);
                    // The tint is white with the snapshot's alpha, and there is no hurt or white
                    // overlay.
                    shadowModel.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, actualAlpha);
                }

                poseStack.m_85849_();
            }
        }
    }

    @Override
    public ResourceLocation m_5478_(NamelessOneServant namelessOneServant) {
        return getTexture();
    }
}
