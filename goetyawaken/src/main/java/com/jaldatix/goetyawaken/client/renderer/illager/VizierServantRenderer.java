/*
 * Renders the vizier servant. Its texture is chosen from the entity's vizier name and a holiday
 * check, and the constructor stacks an aura layer, a cape layer, a custom head layer and a
 * held-item layer on the model. The held-item layer draws only while the entity reports
 * isCharging. The render entry point also changes the entity's rotation while it is charging and
 * then hands off to the base renderer. isCharging therefore gates two separate paths, which should
 * stay consistent with each other.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.Polarice3.Goety.config.MobsConfig;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.VizierServantModel;
import com.jaldatix.goetyawaken.client.renderer.layers.VizierServantAuraLayer;
import com.jaldatix.goetyawaken.client.renderer.layers.VizierServantCapeLayer;
import com.jaldatix.goetyawaken.common.entities.ally.illager.VizierServant;
import com.jaldatix.goetyawaken.utils.HolidayUtil;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class VizierServantRenderer extends MobRenderer<VizierServant, VizierServantModel> {
    protected static final ResourceLocation DEFAULT_TEXTURE = GoetyAwaken
            .location("textures/entity/mob/illager/vizier/azmodan.png");

    public VizierServantRenderer(EntityRendererProvider.Context pContext) {
        super(pContext, new VizierServantModel(pContext.m_174023_(ClientEventHandler.VIZIER_SERVANT_LAYER)), 0.5F);
        this.m_115326_(new VizierServantAuraLayer(this, pContext.m_174027_()));

        this.m_115326_(new VizierServantCapeLayer(this));
        
        this.m_115326_(new CustomHeadLayer(this, pContext.m_174027_(), pContext.m_234598_()));
        
        // This anonymous subclass forwards to the parent draw only while the servant is charging,
        // so held items are invisible at all other times.
        this.m_115326_(new ItemInHandLayer<VizierServant, VizierServantModel>(this, pContext.m_234598_()) {
            @Override
            public void m_6494_(PoseStack matrixStack, MultiBufferSource buffer, int packedLight, 
                               VizierServant entity, float limbSwing, float limbSwingAmount, 
                               float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                if (entity.isCharging()) {
                    super.m_6494_(matrixStack, buffer, packedLight, entity, limbSwing, limbSwingAmount,
                            partialTicks, ageInTicks, netHeadYaw, headPitch);
                }
            }
        });
    }

    /**
     * Returns a constant 15 for every servant and position, the same as the clone renderer.
     */
    protected int m_6086_(VizierServant servant, BlockPos pos) {
        return 15;
    }

    public ResourceLocation m_5478_(VizierServant pEntity) {
        String vizierName = pEntity.getVizierName();
        // An empty name falls back to the azmodan texture. Otherwise the name is spliced into the
        // path: for a name "foo" this gives textures/entity/mob/illager/vizier/foo.png, or
        // foo_christmas.png when both the month check and the HolidaySkins config are true.
        if (vizierName.isEmpty()) {
            return DEFAULT_TEXTURE;
        } else {
            if (HolidayUtil.isChristmasMonth() && MobsConfig.HolidaySkins.get()) {
                return GoetyAwaken
                        .location("textures/entity/mob/illager/vizier/" + vizierName + "_christmas.png");
            }
            return GoetyAwaken
                    .location("textures/entity/mob/illager/vizier/" + vizierName + ".png");
        }
    }

    @Override
    public void m_7392_(VizierServant entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (entity.isCharging()) {
            // While charging, this writes a value to the entity through m_146922_, computed with
            // Mth.m_14179_ from partialTicks and the fields f_20884_ and f_20883_. It runs every
            // frame and must come before the super call, because only then does the base render
            // see the new value in the same frame.
            entity.m_146922_(Mth.m_14179_(partialTicks, entity.f_20884_, entity.f_20883_));
        }
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

}
