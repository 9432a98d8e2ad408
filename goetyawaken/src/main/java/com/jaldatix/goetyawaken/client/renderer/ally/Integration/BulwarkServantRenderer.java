/*
 * Draws the bulwark servant with the shared engineer servant model and a bulwark texture, shrunk
 * slightly from full size. The constructor builds an anonymous model subclass that reworks the arm
 * angles after the base pose on every animation pass. It then sets a flag on the hat part and
 * stacks head and held-item layers on top. MobRenderer calls the scale and texture hooks below
 * each frame.
 */
package com.jaldatix.goetyawaken.client.renderer.ally.Integration;

import com.jaldatix.goetyawaken.client.model.ally.Integration.ImmersiveEngineerServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.BulwarkServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BulwarkServantRenderer extends MobRenderer<BulwarkServant, ImmersiveEngineerServantModel<BulwarkServant>> {
    /**
     * Points into the immersiveengineering asset namespace rather than this mod's own.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("immersiveengineering", "textures/entity/illager/bulwark.png");

    public BulwarkServantRenderer(EntityRendererProvider.Context context) {
        // The trailing 0.5F passed with this model is the shadow radius.
        super(context, new ImmersiveEngineerServantModel<>(ImmersiveEngineerServantModel.createBulwarkLayer().m_171564_()) {
            @Override
            public void m_6973_(BulwarkServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
                // The base pose runs first and the lines below overwrite its arm angles, so moving
                // them above this call would lose the adjustment.
                super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                boolean leftHanded = entity.m_21526_();

                ModelPart rightAxis = this.m_142109_().m_171324_("right_arm");
                ModelPart leftAxis = this.m_142109_().m_171324_("left_arm");

                // When m_21254_ is true, the arm opposite the leftHanded side is damped and
                // shifted: a base f_104203_ of 0.4 becomes 0.4 * 0.5 - 1.11701 = -0.91701. Its
                // f_104204_ is pinned to a constant whose sign is mirrored by side.
                if (entity.m_21254_()) {
                    if (leftHanded) {
                        rightAxis.f_104203_ = (rightAxis.f_104203_ * 0.5F - 1.11701F);
                        rightAxis.f_104204_ = -0.7853982F;
                    } else {
                        leftAxis.f_104203_ = (leftAxis.f_104203_ * 0.5F - 1.11701F);
                        leftAxis.f_104204_ = 0.7853982F;
                    }
                }

                // The leftHanded side's arm gets a fixed f_104203_ whatever the swing. The block
                // above only edits the other arm, so the two steps never write the same part.
                if (leftHanded) {
                    leftAxis.f_104203_ = -0.523599F;
                } else {
                    rightAxis.f_104203_ = -0.523599F;
                }
            }
        }, 0.5F);
        // Runs after super, so f_115290_ already holds the model built above.
        this.f_115290_.getHat().f_104207_ = true;
        this.m_115326_(new CustomHeadLayer<>(this, context.m_174027_(), context.m_234598_()));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    protected void m_7546_(BulwarkServant livingEntity, PoseStack matrix, float partialTicks) {
        // A uniform scale, so a model two blocks tall renders at 2 * 0.9375 = 1.875 blocks.
        matrix.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }

    @Override
    public ResourceLocation m_5478_(BulwarkServant entity) {
        return TEXTURE;
    }
}
