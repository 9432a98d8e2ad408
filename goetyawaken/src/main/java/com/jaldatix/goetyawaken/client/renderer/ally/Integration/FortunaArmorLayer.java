/*
 * Draws a second model over Dame Fortuna's servant. The constructor bakes it from the
 * DameFortunaServantModel.MODEL layer. Each frame, the static copy-layer helper copies the parent
 * model's state into it, animates it with the same arguments and draws it with the dress texture.
 * Because it is a separate model, the parent's parts are never redrawn with this texture.
 */
package com.jaldatix.goetyawaken.client.renderer.ally.Integration;

import com.jaldatix.goetyawaken.client.model.ally.Integration.DameFortunaServantModel;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.DameFortunaServant;
import com.mojang.blaze3d.vertex.PoseStack;

import lykrast.meetyourfight.MeetYourFight;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/** Dame Fortuna's dress, drawn over her body in her pose. */
@OnlyIn(Dist.CLIENT)
public class FortunaArmorLayer extends RenderLayer<DameFortunaServant, DameFortunaServantModel> {
    /**
     * The texture lives in Meet Your Fight's namespace.
     */
    public static final ResourceLocation TEXTURE = MeetYourFight.rl("textures/entity/dame_fortuna_armor.png");
    private final DameFortunaServantModel model;

    public FortunaArmorLayer(RenderLayerParent<DameFortunaServant, DameFortunaServantModel> parent, EntityModelSet modelSet) {
        super(parent);
        this.model = new DameFortunaServantModel(modelSet.m_171103_(DameFortunaServantModel.MODEL));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light, DameFortunaServant entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // Colour 1, 1, 1 leaves the texture untinted. partialTick comes after headPitch because
        // that is the helper's parameter order.
        m_117359_(this.m_117386_(), this.model, TEXTURE, poseStack, buffer, light, entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick, 1.0F, 1.0F, 1.0F);
    }
}
