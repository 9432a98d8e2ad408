/*
 * Renders the arch illusioner servant as a normal mob model and adds two effects on top. When the
 * entity is invisible, the base model is drawn once per illusion offset the entity reports, and
 * each copy wobbles slightly over time. Otherwise the base model is drawn once. While the entity
 * is alive, the renderer also records pose snapshots of the main model into the entity's own
 * trailSnapshots list and lastTrailTick field. It then replays them through a separate shadow
 * model as fading translucent afterimages. That trail state lives on the entity and changes only
 * during rendering.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.utils.ModelSnapshot;
import com.Polarice3.Goety.utils.ModelUtil;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.illager.IllusionerServantModel;
import com.jaldatix.goetyawaken.client.renderer.ModRenderTypes;
import com.jaldatix.goetyawaken.common.entities.ally.illager.ArchIllusionerServant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.datafixers.util.Pair;
import com.mojang.math.Axis;

import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ArchIllusionerServantRenderer extends MobRenderer<ArchIllusionerServant, IllusionerServantModel<ArchIllusionerServant>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/illager/arch_illusioner/arch_illusioner_servant.png");
    private static final ResourceLocation HOSTILE_TEXTURE = new ResourceLocation("goetyawaken", "textures/entity/mob/illager/arch_illusioner/arch_illusioner.png");
    /**
     * Afterimages always use the friendly servant texture, even when the live body uses the
     * hostile texture.
     */
    private static final RenderType AFTERIMAGE_RENDER_TYPE = ModRenderTypes.entityTranslucentNoDepth(TEXTURE);
    /**
     * Measured in age ticks: a new snapshot is taken only after more than 4 ticks have passed
     * since the last one.
     */
    private static final float SNAPSHOT_INTERVAL = 4.0F;
    /**
     * A snapshot older than 6 ticks is pruned, and it reaches zero alpha at that age.
     */
    private static final float SNAPSHOT_LIFESPAN = 6.0F;
    /**
     * A separate model receives the snapshot poses, so loading old poses never disturbs the pose
     * of the main model used for the live body.
     */
    private final IllusionerServantModel<ArchIllusionerServant> shadowModel;

    public ArchIllusionerServantRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new IllusionerServantModel<>(pContext.m_174023_(IllusionerServantModel.LAYER_LOCATION)), 0.5F);
        this.m_115326_(new HierarchicalArmorLayer(this, pContext));
        this.m_115326_(new ItemInHandLayer<ArchIllusionerServant, IllusionerServantModel<ArchIllusionerServant>>(this, pContext.m_234598_()) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, ArchIllusionerServant illusioner, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                // Held items are shown only while the entity is casting or aggressive; at other
                // times the hands render empty.
                if (illusioner.isCastingSpell() || illusioner.m_5912_()) {
                    super.m_6494_(poseStack, multiBufferSource, packedLight, illusioner, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
                }
            }
        });
        // Forces the hat part visible whatever the model's default is.
        this.f_115290_.getHat().f_104207_ = true;
        this.shadowModel = new IllusionerServantModel<>(pContext.m_174023_(ClientEventHandler.ARCH_ILLUSIONER_SERVANT_SHADOW_LAYER));
    }

    public ResourceLocation m_5478_(ArchIllusionerServant pEntity) {
        // The hostility flag is read on every frame, so switching sides changes the texture at
        // once.
        if (pEntity.isHostile()) {
            return HOSTILE_TEXTURE;
        }
        return TEXTURE;
    }

    public void m_7392_(ArchIllusionerServant pEntity, float pEntityYaw, float pPartialTicks, PoseStack poseStack, MultiBufferSource pBuffer, int pPackedLight) {
        // When the entity is invisible, the single normal draw is replaced by one draw per offset;
        // an empty offset array draws nothing.
        if (pEntity.m_20145_()) {
            Vec3[] offsets = pEntity.getIllusionOffsets(pPartialTicks);
            float age = this.m_6930_(pEntity, pPartialTicks);

            for(int i = 0; i < offsets.length; ++i) {
                poseStack.m_85836_();
                // The cosine wobble's phase is shifted by the copy's index, so the copies move out
                // of step. For example, index 0 at age 20 gives an x shift of cos(10)·0.025, about
                // -0.021 blocks, added to the offset.
                poseStack.m_85837_(offsets[i].f_82479_ + (double)Mth.m_14089_((float)i + age * 0.5F) * 0.025D, offsets[i].f_82480_ + (double)Mth.m_14089_((float)i + age * 0.75F) * 0.0125D, offsets[i].f_82481_ + (double)Mth.m_14089_((float)i + age * 0.7F) * 0.025D);
                super.m_7392_(pEntity, pEntityYaw, pPartialTicks, poseStack, pBuffer, pPackedLight);
                poseStack.m_85849_();
            }
        } else {
            super.m_7392_(pEntity, pEntityYaw, pPartialTicks, poseStack, pBuffer, pPackedLight);
        }

        if (pEntity.m_6084_()) {
            // This is the interpolated current position; snapshots are drawn relative to it
            // because the pose stack is already centred on the entity.
            double parentX = Mth.m_14139_(pPartialTicks, pEntity.f_19854_, pEntity.m_20185_());
            double parentY = Mth.m_14139_(pPartialTicks, pEntity.f_19855_, pEntity.m_20186_());
            double parentZ = Mth.m_14139_(pPartialTicks, pEntity.f_19856_, pEntity.m_20189_());
            float currentAge = this.m_6930_(pEntity, pPartialTicks);

            // Runs when the trail is empty or more than 4 ticks have passed. Pruning happens only
            // here, so between runs expired entries stay in the list but have zero alpha and are
            // skipped.
            if (pEntity.trailSnapshots.isEmpty() || currentAge - pEntity.lastTrailTick > SNAPSHOT_INTERVAL) {
                if (pEntity.shouldAddTrailSnapshot()) {
                    // Captures the main model's part poses as just set up by the body render
                    // above, together with the interpolated position and body yaw.
                    Map allPoses = ModelUtil.saveModelSnapshot(this.f_115290_.allPartNames, this.f_115290_::m_233393_);
                    // Newest snapshots go to index 0, so the list runs from newest to oldest.
                    pEntity.trailSnapshots.add(0,
                            Pair.of(new Vec3(parentX, parentY, parentZ),
                                    new ModelSnapshot(0.0F, Mth.m_14189_(pPartialTicks, pEntity.f_20884_, pEntity.f_20883_), currentAge, allPoses)));
                    pEntity.lastTrailTick = currentAge;
                }

                pEntity.trailSnapshots.removeIf(pair -> currentAge - pair.getSecond().timestamp() > SNAPSHOT_LIFESPAN);
                // Caps the trail at 32 entries by removing the oldest ones from the end.
                while (pEntity.trailSnapshots.size() > 32) {
                    pEntity.trailSnapshots.remove(pEntity.trailSnapshots.size() - 1);
                }
            }

            for (int j = 0; j < pEntity.trailSnapshots.size(); ++j) {
                poseStack.m_85836_();
                Vec3 snapshotPos = pEntity.trailSnapshots.get(j).getFirst();
                ModelSnapshot snapshotData = pEntity.trailSnapshots.get(j).getSecond();

                ModelUtil.loadPoseFromSnapshot(snapshotData.poses(), this.shadowModel::m_233393_);

                // Offsets from the live entity to where the snapshot was taken, so afterimages
                // stay fixed in the world while the entity moves away.
                poseStack.m_85837_(snapshotPos.f_82479_ - parentX, snapshotPos.f_82480_ - parentY, snapshotPos.f_82481_ - parentZ);
                // Turns by the stored body yaw, flips the model upright, applies the scale hook,
                // then lowers it 1.5 blocks, matching the usual living-entity model setup.
                poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - snapshotData.yRot()));
                poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
                this.m_7546_(pEntity, poseStack, pPartialTicks);
                poseStack.m_252880_(0.0F, -1.5F, 0.0F);

                // Alpha falls linearly with snapshot age and is scaled to at most 0.35. A snapshot
                // 3 ticks old gives (1 - 3/6)·0.35 = 0.175; one 6 or more ticks old gives 0 and is
                // not drawn.
                float alpha = 1.0F - Mth.m_14036_(currentAge - snapshotData.timestamp(), 0.0F, SNAPSHOT_LIFESPAN) / SNAPSHOT_LIFESPAN;
                alpha *= 0.35F;

                if (alpha > 0.0F) {
                    VertexConsumer vertexConsumer = pBuffer.m_6299_(AFTERIMAGE_RENDER_TYPE);
                    this.shadowModel.m_7695_(poseStack, vertexConsumer, pPackedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, alpha);
                }

                poseStack.m_85849_();
            }
        }
    }

    /**
     * Returns true for every entity, overriding the base renderer's per-entity decision.
     */
    protected boolean m_5933_(ArchIllusionerServant pLivingEntity) {
        return true;
    }
}
