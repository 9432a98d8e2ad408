/*
 * Renders a DeathFire projectile as a shrinking or growing model whose size follows the entity's
 * animation progress. It draws the model twice: first as a faint layer with the given light, then
 * through the wraith render type at a fixed light. The texture frame changes with level time.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.ModRenderType;
import com.Polarice3.Goety.client.render.model.IceBouquetModel;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.common.entities.projectiles.DeathFire;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DeathFireRenderer extends EntityRenderer<DeathFire> {
    private final IceBouquetModel<DeathFire> model;

    public DeathFireRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new IceBouquetModel<>(context.m_174023_(ModModelLayer.ICE_BOUQUET));
    }

    @Override
    public void m_7392_(DeathFire pEntity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        float progress = pEntity.getAnimationProgress(pPartialTicks);
        // At zero progress nothing is drawn, including the base renderer's extras.
        if (progress != 0.0F) {
            pPoseStack.m_85836_();
            pPoseStack.m_252781_(Axis.f_252436_.m_252977_(90.0F - pEntity.m_146908_()));
            // The negative x and y factors mirror the model, and y is stretched an extra 0.25
            // beyond the other axes.
            pPoseStack.m_85841_(-progress, -(progress + 0.25F), progress);
            // Applied after scaling, so the shift of -1.45 is in scaled model units.
            pPoseStack.m_85837_(0.0, -1.45, 0.0);
            VertexConsumer vertexConsumer = pBuffer.m_6299_(this.model.m_103119_(this.m_5478_(pEntity)));
            this.model.m_6973_(pEntity, 0, 0.0F, pPartialTicks / 10.0F, 0.0F, 0.0F);
            // The first pass uses the entity's packed light at alpha 0.15.
            this.model.m_7695_(pPoseStack, vertexConsumer, pPackedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 0.15F);
            VertexConsumer wraithConsumer = pBuffer.m_6299_(ModRenderType.wraith(this.m_5478_(pEntity)));
            // The second pass reuses the same pose and animation but swaps in a fixed light value
            // and full alpha.
            this.model.m_7695_(pPoseStack, wraithConsumer, 15728640, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
            pPoseStack.m_85849_();
            super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
        }
    }

    @Override
    protected int m_6086_(DeathFire pEntity, BlockPos pPos) {
        // Block light is always 15 regardless of position.
        return 15;
    }

    @Override
    public ResourceLocation m_5478_(DeathFire pEntity) {
        // The level's m_46467_ value modulo 31 picks one of frames 0 to 30, so the frame advances
        // as that value increases. A value of 100 gives frame 7.
        return GoetyAwaken.location("textures/entity/projectiles/death_fire/" + (pEntity.m_9236_().m_46467_() % 31L) + ".png");
    }
}
