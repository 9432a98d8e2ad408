/*
 * Shared base renderer for mobs that implement IFangMaster, built around FangMasterModel. Its
 * constructor adds three layers in order: a held-item layer, hierarchical armour and a glow layer.
 * The held-item layer draws only while the entity reports casting or celebrating. The body is
 * drawn at 1.1 times normal size with a 0.55 shadow radius.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.jaldatix.goetyawaken.client.model.illager.FangMasterModel;
import com.jaldatix.goetyawaken.common.entities.ai.fangmaster.IFangMaster;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.Mob;

public abstract class AbstractFangMasterRenderer<T extends Mob & IFangMaster> extends MobRenderer<T, FangMasterModel<T>> {
    protected AbstractFangMasterRenderer(EntityRendererProvider.Context context, boolean inventoryActive) {
        // The inventoryActive flag is passed straight to the model; subclasses decide its value.
        super(context, new FangMasterModel<>(context.m_174023_(FangMasterModel.LAYER_LOCATION), inventoryActive), 0.55F);
        
        this.m_115326_(new ItemInHandLayer<T, FangMasterModel<T>>(this, context.m_234598_()) {
            
            @Override
            public void m_6494_(PoseStack matrixStack, MultiBufferSource buffer, int packedLight, T livingEntity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
                
                // Outside these two states the layer draws nothing, so a weapon in the hand stays
                // hidden. Once either condition is true, vanilla item-in-hand rendering runs
                // unchanged.
                if (livingEntity.isCasting() || livingEntity.fangMasterIsCelebrating()) {
                    super.m_6494_(matrixStack, buffer, packedLight, livingEntity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
                }
            }
        });
        this.m_115326_(new HierarchicalArmorLayer(this, context));
        
        // The glow layer is added last, so it renders after the item and armour layers.
        this.m_115326_(new FangMasterGlowLayer<>(this));
    }

    @Override
    protected void m_7546_(T livingEntity, PoseStack poseStack, float partialTickTime) {
        // A uniform 1.1 scale makes the model 10% larger on all axes than its baked size.
        poseStack.m_85841_(1.1F, 1.1F, 1.1F);
    }
}
