/*
 * Draws the BoundSorcerer entity with a model baked from ClientEventHandler.BOUND_SORCERER_LAYER,
 * an armor layer, and a held-item layer that hides items while the arms are crossed. m_5478_ picks
 * the casting texture whenever the entity is casting, charging or shooting. Like the preacher
 * renderer, it shrinks the pose stack to 0.9375 and adds a swim tilt after the inherited
 * rotations.
 */
package com.jaldatix.goetyawaken.client.renderer.undead;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.VillagerArmorModel;
import com.Polarice3.Goety.common.entities.ally.undead.bound.AbstractBoundIllager;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.undead.BoundSorcererModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundSorcerer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class BoundSorcererRenderer extends MobRenderer<BoundSorcerer, BoundSorcererModel<BoundSorcerer>> {
    private static final ResourceLocation BOUND_SORCERER = GoetyAwaken.location("textures/entity/mob/undead/bound/bound_sorcerer.png");
    private static final ResourceLocation BOUND_SORCERER_CASTING = GoetyAwaken.location("textures/entity/mob/undead/bound/bound_sorcerer_casting.png");

    public BoundSorcererRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new BoundSorcererModel<>(pContext.m_174023_(ClientEventHandler.BOUND_SORCERER_LAYER)), 0.5F);
        // The armor layer takes two VillagerArmorModel instances, baked from
        // ModModelLayer.VILLAGER_ARMOR_INNER and VILLAGER_ARMOR_OUTER, plus pContext.m_266367_(),
        // so worn armor is fitted to those baked layers rather than to BoundSorcererModel.
        this.m_115326_(new HumanoidArmorLayer(this, (HumanoidModel) new VillagerArmorModel(pContext.m_174023_(ModModelLayer.VILLAGER_ARMOR_INNER)), (HumanoidModel) new VillagerArmorModel(pContext.m_174023_(ModModelLayer.VILLAGER_ARMOR_OUTER)), pContext.m_266367_()));
        this.m_115326_(new ItemInHandLayer<BoundSorcerer, BoundSorcererModel<BoundSorcerer>>(this, pContext.m_234598_()) {
            // Uses the same gate as the minister renderer: a CROSSED arm pose skips super
            // entirely, so neither hand's item is drawn, while every other pose renders normally.
            public void m_6494_(PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, BoundSorcerer pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTicks, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
                boolean crossed = pLivingEntity.getArmPose() == AbstractBoundIllager.BoundArmPose.CROSSED;
                if (!crossed) {
                    super.m_6494_(pPoseStack, pBuffer, pPackedLight, pLivingEntity, pLimbSwing, pLimbSwingAmount, pPartialTicks, pAgeInTicks, pNetHeadYaw, pHeadPitch);
                }
            }
        });
    }

    public ResourceLocation m_5478_(BoundSorcerer pEntity) {
        // Any one of the three flags is enough. For example, isCharging() true with
        // isCastingSpell() and isShoot() false still returns the casting texture; only when all
        // three are false does the plain texture come back.
        if (pEntity.isCastingSpell() || pEntity.isCharging() || pEntity.isShoot()) {
            return BOUND_SORCERER_CASTING;
        } else {
            return BOUND_SORCERER;
        }
    }

    protected void m_7546_(BoundSorcerer pLivingEntity, PoseStack pMatrixStack, float pPartialTickTime) {
        // Applies a 15/16 scale on every axis, matching the preacher.
        float scale = 0.9375F;
        pMatrixStack.m_85841_(scale, scale, scale);
    }

    protected void m_7523_(BoundSorcerer pEntityLiving, PoseStack pMatrixStack, float pAgeInTicks, float pRotationYaw, float pPartialTicks) {
        super.m_7523_(pEntityLiving, pMatrixStack, pAgeInTicks, pRotationYaw, pPartialTicks);

        float swimAmount = pEntityLiving.m_20998_(pPartialTicks);
        // The extra rotation is applied only when swimAmount is above zero, stacked after super's
        // rotations. Its bounds are m_146909_ and -10 minus it.
        if (swimAmount > 0.0F) {
            pMatrixStack.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(swimAmount, pEntityLiving.m_146909_(), -10.0F - pEntityLiving.m_146909_())));
        }
    }
}
