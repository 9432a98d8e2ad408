/*
 * Renders the allied skeleton tower guard with a head item layer, the glow layer and a fading
 * afterimage trail. After the normal body draw, a pose snapshot is recorded on the entity at most
 * every two ticks and old ones are pruned. Each kept snapshot is then redrawn with a second model.
 * Trail state lives on the entity, so it persists between frames and is separate for each guard.
 */
package com.jaldatix.goetyawaken.client.renderer.undead.skeleton;

import com.Polarice3.Goety.utils.ModelSnapshot;
import com.Polarice3.Goety.utils.ModelUtil;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.SkeletonTowerGuardModel;
import com.jaldatix.goetyawaken.client.renderer.ModRenderTypes;
import com.jaldatix.goetyawaken.common.entities.ally.undead.skeleton.SkeletonTowerGuardServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.datafixers.util.Pair;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class SkeletonTowerGuardServantRenderer extends MobRenderer<SkeletonTowerGuardServant, SkeletonTowerGuardModel<SkeletonTowerGuardServant>> {

    private static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/mob/undead/skeleton/skeleton_tower_guard_servant.png");
    private static final ResourceLocation HOSTILE_TEXTURE = GoetyAwaken.location("textures/entity/mob/undead/skeleton/skeleton_tower_guard.png");
    /**
     * The trail always uses the servant texture in a translucent render type.
     */
    private static final RenderType TRAIL_RENDER_TYPE = ModRenderTypes.entityTranslucentNoDepth(TEXTURE);

    /**
     * Both values use ageInTicks units. A new snapshot needs a gap over 2, and a snapshot is
     * pruned once it is more than 10 old.
     */
    private static final float SNAPSHOT_INTERVAL = 2.0f;
    private static final float SNAPSHOT_LIFESPAN = 10.0f;
    /**
     * Separate model for afterimages, so loading snapshot poses never disturbs the main model.
     */
    private final SkeletonTowerGuardModel<SkeletonTowerGuardServant> shadowModel;

    public SkeletonTowerGuardServantRenderer(EntityRendererProvider.Context context) {
        super(context, new SkeletonTowerGuardModel<>(context.m_174023_(ClientEventHandler.SKELETON_TOWER_GUARD_LAYER)), 0.5F);
        this.m_115326_((RenderLayer) new CustomHeadLayer(this, context.m_174027_(), context.m_234598_()));
        this.m_115326_(new SkeletonTowerGuardGlowLayer<>(this));
        this.shadowModel = new SkeletonTowerGuardModel<>(context.m_174023_(ClientEventHandler.SKELETON_TOWER_GUARD_LAYER));
    }

    @Override
    public void m_7392_(SkeletonTowerGuardServant entity, float entityYaw, float partialTicks,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);

        // When m_6084_ is false, the trail is neither updated nor drawn, but stored snapshots are
        // kept.
        if (!entity.m_6084_()) return;

        // Interpolated position for this frame. Snapshots are drawn at their stored position minus
        // this one, because the pose stack is already at the entity.
        double x = Mth.m_14139_(partialTicks, entity.f_19854_, entity.m_20185_());
        double y = Mth.m_14139_(partialTicks, entity.f_19855_, entity.m_20186_());
        double z = Mth.m_14139_(partialTicks, entity.f_19856_, entity.m_20189_());

        float ageInTicks = this.m_6930_(entity, partialTicks);

        // With lastTrailTick 40 and ageInTicks 42.5, the gap is 2.5, which is over 2, so the trail
        // updates. At 42.0 it does not.
        boolean shouldUpdateTrail = entity.trailSnapshots.isEmpty() ||
                                   (ageInTicks - entity.lastTrailTick) > SNAPSHOT_INTERVAL;

        if (shouldUpdateTrail) {
            if (entity.shouldAddTrailSnapshot()) {
                Map pose = ModelUtil.saveModelSnapshot(
                        this.m_7200_().allPartNames,
                        this.m_7200_()::m_233393_
                );
                // Newest entries go to index 0, so trimming from the end drops the oldest.
                entity.trailSnapshots.add(0, Pair.of(
                        new Vec3(x, y, z),
                        new ModelSnapshot(0.0f, Mth.m_14189_(partialTicks, entity.f_20884_, entity.f_20883_), ageInTicks, pose)
                ));
                entity.lastTrailTick = ageInTicks;
            }

            // Pruning runs only on update frames. An entry past its lifespan gets zero alpha below
            // until it is pruned.
            entity.trailSnapshots.removeIf(snapshot ->
                    ageInTicks - snapshot.getSecond().timestamp() > SNAPSHOT_LIFESPAN);

            while (entity.trailSnapshots.size() > 10) {
                entity.trailSnapshots.remove(entity.trailSnapshots.size() - 1);
            }
        }

        for (int i = 0; i < entity.trailSnapshots.size(); i++) {
            poseStack.m_85836_();

            Vec3 trailPos = entity.trailSnapshots.get(i).getFirst();
            ModelSnapshot snapshot = entity.trailSnapshots.get(i).getSecond();

            ModelUtil.loadPoseFromSnapshot(snapshot.poses(), this.shadowModel::m_233393_);

            poseStack.m_85837_(trailPos.f_82479_ - x, trailPos.f_82480_ - y, trailPos.f_82481_ - z);

            // Rotates by the stored yaw, flips X and Y, applies m_7546_, then shifts down 1.5 so
            // the afterimage sits at the stored position.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - snapshot.yRot()));
            poseStack.m_85841_(-1.0F, -1.0F, 1.0F);

            this.m_7546_(entity, poseStack, partialTicks);
            poseStack.m_252880_(0.0F, -1.5F, 0.0F);

            // A snapshot 4 ticks old gives 1 - 4/10 = 0.6 and alpha 0.21. At 10 ticks or more,
            // alpha is 0 and nothing is drawn.
            float fadeProgress = 1.0f - Mth.m_14036_(ageInTicks - snapshot.timestamp(), 0.0F, SNAPSHOT_LIFESPAN) / SNAPSHOT_LIFESPAN;
            float alpha = fadeProgress * 0.35f;

            if (alpha > 0.0f) {
                VertexConsumer vertexConsumer = buffer.m_6299_(TRAIL_RENDER_TYPE);
                this.shadowModel.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_,
                        1.0f, 1.0f, 1.0f, alpha);
            }

            poseStack.m_85849_();
        }
    }

    @Override
    public ResourceLocation m_5478_(SkeletonTowerGuardServant entity) {
        // Only the body texture switches for hostile guards.
        if (entity.isHostile()) {
            return HOSTILE_TEXTURE;
        }
        return TEXTURE;
    }
}
