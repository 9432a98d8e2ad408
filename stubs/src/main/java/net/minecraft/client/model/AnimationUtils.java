// Stand-in for Minecraft's AnimationUtils (host renderer, not available here).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public class AnimationUtils {
    /** Zombie arms: held forward (raised higher when aggressive), swinging with the attack. */
    public static void m_102102_(ModelPart leftArm, ModelPart rightArm, boolean aggressive, float attackTime, float ageInTicks) {
        // Math.sin and Math.cos here are exact, while Minecraft's Mth.sin and Mth.cos read a
        // lookup table, so arm angles can differ slightly.
        float swing = (float) Math.sin(attackTime * (float) Math.PI);
        float lift = (float) Math.sin((1.0F - (1.0F - attackTime) * (1.0F - attackTime)) * (float) Math.PI);
        rightArm.f_104205_ = 0.0F;
        leftArm.f_104205_ = 0.0F;
        rightArm.f_104204_ = -(0.1F - swing * 0.6F);
        leftArm.f_104204_ = 0.1F - swing * 0.6F;
        float raised = -(float) Math.PI / (aggressive ? 1.5F : 2.25F);
        rightArm.f_104203_ = raised;
        leftArm.f_104203_ = raised;
        rightArm.f_104203_ += swing * 1.2F - lift * 0.4F;
        leftArm.f_104203_ += swing * 1.2F - lift * 0.4F;
        bobArms(rightArm, leftArm, ageInTicks);
    }

    public static void bobArms(ModelPart rightArm, ModelPart leftArm, float ageInTicks) {
        rightArm.f_104205_ += (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        leftArm.f_104205_ -= (float) Math.cos(ageInTicks * 0.09F) * 0.05F + 0.05F;
        rightArm.f_104203_ += (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
        leftArm.f_104203_ -= (float) Math.sin(ageInTicks * 0.067F) * 0.05F;
    }
}
