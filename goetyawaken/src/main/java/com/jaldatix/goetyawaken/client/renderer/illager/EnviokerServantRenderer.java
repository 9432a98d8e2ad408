/*
 * Draws the envioker servant with its own baked model and one fixed texture. Two layers sit on the
 * model: hierarchical armor, and a held-item layer that reads the servant's arm pose each time it
 * renders and skips drawing while the pose is CROSSED. Every instance is shrunk by the same factor
 * before drawing.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.illager.EnviokerServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.illager.EnviokerServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class EnviokerServantRenderer extends MobRenderer<EnviokerServant, EnviokerServantModel<EnviokerServant>> {
    private static final ResourceLocation ENVIOKER_SERVANT = new ResourceLocation("goetyawaken", "textures/entity/mob/illager/envioker/envioker_servant.png");

    public EnviokerServantRenderer(EntityRendererProvider.Context context) {
        // Model parts come from ENVIOKER_SERVANT_LAYER; 0.5F is the shadow radius.
        super(context, new EnviokerServantModel<>(context.m_174023_(ClientEventHandler.ENVIOKER_SERVANT_LAYER)), 0.5F);
        this.m_115326_(new HierarchicalArmorLayer(this, context));
        this.m_115326_(new ItemInHandLayer<EnviokerServant, EnviokerServantModel<EnviokerServant>>(this, context.m_234598_()) {
            // Any arm pose other than CROSSED still draws held items, since the check excludes
            // only that one value.
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, EnviokerServant servant, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float partialTicks) {
                // Held items are hidden while the arms are crossed
                if (servant.getArmPose() != AbstractIllagerServant.IllagerServantArmPose.CROSSED) {
                    super.m_6494_(poseStack, buffer, packedLight, servant, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks);
                }
            }
        });
    }

    @Override
    protected void m_7546_(EnviokerServant entity, PoseStack poseStack, float partialTick) {
        // Uniform 0.9375 scale, the same factor the cursechanter renderer uses, so both illagers
        // draw at matching size.
        float scale = 0.9375F;
        poseStack.m_85841_(scale, scale, scale);
    }

    @Override
    public ResourceLocation m_5478_(EnviokerServant entity) {
        // The texture never depends on entity state.
        return ENVIOKER_SERVANT;
    }
}
