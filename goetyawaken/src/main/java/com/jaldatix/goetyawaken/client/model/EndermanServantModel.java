/*
 * Poses an EndermanServant with the vanilla enderman model. On each animation setup it records
 * whether the servant carries an item and is creepy, lets the parent pose the model, then
 * overrides some parts.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.ally.EndermanServant;

import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EndermanServantModel extends EndermanModel<EndermanServant> {

    /**
     * Public, and overwritten on every m_6973_ call.
     */
    public boolean carrying;
    public boolean creepy;

    public EndermanServantModel(ModelPart pRoot) {
        super(pRoot);
    }

    /**
     * Reuses the parent's layer definition, so the geometry is identical.
     */
    public static LayerDefinition m_170542_() {
        return EndermanModel.m_170542_();
    }

    @Override
    public void m_6973_(EndermanServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // True when m_41619_ returns false for the carried item.
        this.carrying = !entity.getCarriedItem().m_41619_();
        this.creepy = entity.isCreepy();
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Runs after super, so these angles replace the parent's for both parts, with z angles
        // mirrored at ±0.05.
        if (this.carrying) {
            this.f_102811_.f_104203_ = -0.5F;
            this.f_102812_.f_104203_ = -0.5F;
            this.f_102811_.f_104205_ = 0.05F;
            this.f_102812_.f_104205_ = -0.05F;
        }

        if (this.creepy) {
            // Subtracts 5 from whatever y the parent left for this part.
            this.f_102808_.f_104201_ -= 5.0F;
        }
    }
}
