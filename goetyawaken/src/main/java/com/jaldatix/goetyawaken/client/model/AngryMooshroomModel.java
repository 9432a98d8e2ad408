/*
 * Client-side cow-shaped model for AngryMooshroom that uses the vanilla cow mesh and pose. Each
 * frame it then replaces one part's x rotation with the ramming tilt that the entity reports.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.ally.AngryMooshroom;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class AngryMooshroomModel<T extends AngryMooshroom> extends CowModel<T> {
    public AngryMooshroomModel(ModelPart part) {
        super(part);
    }

    /**
     * Hands back the cow's layer definition unchanged, so this model's baked root has exactly the
     * parts that CowModel's constructor reads.
     */
    public static LayerDefinition m_170516_() {
        return CowModel.m_170516_();
    }

    @Override
    public void m_6973_(T pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        // Runs first, so the ramming rotation below overwrites the normal pose rather than being
        // overwritten by it.
        super.m_6973_(pEntity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);
        
        // Tilt the head while ramming
        float xRot = pEntity.getRammingXHeadRot();
        // A tilt of exactly zero means no ramming, so the rotation set by the call above is kept.
        // Any other value replaces it.
        if (xRot != 0) {
            this.f_103492_.f_104203_ = xRot;
        }
    }
}
