/*
 * Draws the hostile tower guard with its model, custom head layer and glow layer, then adds a
 * fading afterimage trail behind it. On some frames, after the normal render, it records the
 * model's part poses, body yaw, bob value and interpolated world position into the entity's
 * trailSnapshots list, newest first, and prunes old entries. Each stored snapshot is then redrawn
 * through a second model instance with a translucent render type, and its alpha falls as the
 * snapshot ages.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.Polarice3.Goety.utils.ModelSnapshot;
import com.Polarice3.Goety.utils.ModelUtil;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.TowerGuardModel;
import com.jaldatix.goetyawaken.client.renderer.ModRenderTypes;
import com.jaldatix.goetyawaken.common.entities.hostile.illager.HostileTowerGuard;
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

public class HostileTowerGuardRenderer extends MobRenderer<HostileTowerGuard, TowerGuardModel<HostileTowerGuard>> {
    private static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/tower_guard/tower_guard.png");
    private static final RenderType TRAIL_RENDER_TYPE = ModRenderTypes.entityTranslucentNoDepth(TEXTURE);
    /**
     * Separate model instance used only for the trail, so loading snapshot poses into it never
     * disturbs the pose of the main model.
     */
    private final TowerGuardModel<HostileTowerGuard> shadowModel;
    
    /**
     * The comparison is strict: with lastTrailTick at 100, a new sample is first considered once
     * bob passes 102.
     */
    private static final float SNAPSHOT_INTERVAL = 2.0F; // 每2 tick记录一次，以形成移动残影
    /**
     * Age in bob units after which a snapshot is removed and its alpha reaches zero.
     */
    private static final float SNAPSHOT_LIFESPAN = 10.0F;

    public HostileTowerGuardRenderer(EntityRendererProvider.Context context) {
        super(context,
                new TowerGuardModel<>(context.m_174023_(ClientEventHandler.TOWER_GUARD_LAYER)), 0.5F);
        this.m_115326_((RenderLayer) new CustomHeadLayer(this, context.m_174027_(), context.m_234598_()));
        this.m_115326_(new TowerGuardGlowLayer<>(this));
        this.shadowModel = new TowerGuardModel<>(context.m_174023_(ClientEventHandler.TOWER_GUARD_LAYER));
    }

    @Override
    public void m_7392_(HostileTowerGuard entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);

        // When this check fails, the trail is neither recorded nor drawn, although the main model
        // above has already been rendered.
        if (!entity.m_6084_()) return;

        // Position interpolated between the previous tick and the current one by partialTick;
        // every snapshot offset is measured from this point.
        double x = Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_());
        double y = Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_());
        double z = Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_());

        // Serves as the trail clock for timestamps, sample spacing and fading.
        float bob = this.m_6930_(entity, partialTick);

        // Sampling and pruning run only when the list is empty or the interval has passed, so on
        // other frames expired entries stay in the list until the next such frame.
        if (entity.trailSnapshots.isEmpty() || bob - entity.lastTrailTick > SNAPSHOT_INTERVAL) {
            // The entity decides whether a sample is taken, and pruning below still runs if it
            // declines.
            if (entity.shouldAddTrailSnapshot()) {
                // Copies each named part's pose from the main model, which the render call above
                // has just posed for this frame.
                Map modelPartPositions = ModelUtil.saveModelSnapshot(
                        this.m_7200_().allPartNames,
                        this.m_7200_()::m_233393_
                );
                // Inserting at index 0 keeps the list newest first, so trimming from the end drops
                // the oldest entries.
                entity.trailSnapshots.add(0, Pair.of(new Vec3(x, y, z), new ModelSnapshot(0, Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_), bob, modelPartPositions)));
                entity.lastTrailTick = bob;
            }

            // Example: with bob at 120, a snapshot stamped 109 has an age of 11, which is more
            // than 10, so it is removed.
            entity.trailSnapshots.removeIf(pair -> bob - pair.getSecond().timestamp() > SNAPSHOT_LIFESPAN);
            // Hard cap of ten entries. Because samples are more than 2 apart and expire after 10,
            // age alone leaves at most about five, so this cap only matters if samples arrive
            // closer together.
            while (entity.trailSnapshots.size() > 10) {
                entity.trailSnapshots.remove(entity.trailSnapshots.size() - 1);
            }
        }

        for (int i = 0; i < entity.trailSnapshots.size(); i++) {
            poseStack.m_85836_();

            Vec3 pos = entity.trailSnapshots.get(i).getFirst();
            ModelSnapshot snapshot = entity.trailSnapshots.get(i).getSecond();

            // Loads the stored part poses into the shadow model before it is transformed and
            // drawn.
            ModelUtil.loadPoseFromSnapshot(snapshot.poses(), shadowModel::m_233393_);
            // Moves from the live entity's interpolated position to the spot where the snapshot
            // was taken.
            poseStack.m_85837_(pos.f_82479_ - x, pos.f_82480_ - y, pos.f_82481_ - z);
            // Uses the yaw saved with the snapshot, not the entity's current yaw. It then flips X
            // and Y, applies the renderer's scale hook and lowers the model by 1.5.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - snapshot.yRot()));
            poseStack.m_85841_(-1, -1, 1);
            this.m_7546_(entity, poseStack, partialTick);
            poseStack.m_252880_(0F, -1.5F, 0F);

            // Alpha fades linearly from 0.35 at age 0 to 0 at the lifespan. For example, age 4
            // gives 0.35 × 0.6 = 0.21. The clamp keeps alpha from going negative past age 10.
            float alpha = 0.35F * (1.0F - (Mth.m_14036_(bob - snapshot.timestamp(), 0.0F, SNAPSHOT_LIFESPAN) / SNAPSHOT_LIFESPAN));
            
            // Skips the draw for fully faded snapshots, meaning those aged 10 or more.
            if (alpha > 0.0F) {
                VertexConsumer buff = buffer.m_6299_(TRAIL_RENDER_TYPE);
                shadowModel.m_7695_(poseStack, buff, packedLight, OverlayTexture.f_118083_, 1, 1, 1, alpha);
            }

            // Popping on every iteration stops one snapshot's transforms from stacking onto the
            // next.
            poseStack.m_85849_();
        }
    }

    @Override
    public ResourceLocation m_5478_(HostileTowerGuard entity) {
        return TEXTURE;
    }
}
