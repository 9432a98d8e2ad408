/*
 * Repositions the item held by a fusilier or bulwark servant when it is rendered in third person.
 * Each public method checks the entity type and the display context, applies a rotation and an
 * offset to the given pose stack that depend on the arm pose, and returns true. For any other
 * entity or context it returns false and leaves the stack untouched. Angles are written in degrees
 * and scaled by Mth.f_14181_ / 180 before they go into a quaternion.
 */
package com.jaldatix.goetyawaken.client.renderer.ally.Integration;

import com.Polarice3.Goety.common.entities.ally.illager.AbstractIllagerServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.BulwarkServant;
import com.jaldatix.goetyawaken.common.entities.ally.Integration.FusilierServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.joml.Quaternionf;

@OnlyIn(Dist.CLIENT)
public final class ImmersiveServantItemPerspective {
    private ImmersiveServantItemPerspective() {
    }

    /**
     * The fusilier has three placements keyed on arm pose: CROSSBOW_HOLD, CELEBRATING, and a
     * fallback for every other pose.
     */
    public static boolean applyRailgun(LivingEntity entity, ItemDisplayContext context, PoseStack poseStack) {
        if (!(entity instanceof FusilierServant fusilier) || !isThirdPerson(context)) {
            return false;
        }
        if (fusilier.getArmPose() == AbstractIllagerServant.IllagerServantArmPose.CROSSBOW_HOLD) {
            // Here the rotation comes before the offset, so the offset (0.5, -2.5, 0.75) moves
            // along the already rotated axes.
            poseStack.m_252781_(new Quaternionf().rotateXYZ(-10.0f * Mth.f_14181_ / 180.0F, -15.0f * Mth.f_14181_ / 180.0F, -40.0f * Mth.f_14181_ / 180.0F));
            poseStack.m_85837_(0.5, -2.5, 0.75);
        } else if (fusilier.getArmPose() == AbstractIllagerServant.IllagerServantArmPose.CELEBRATING) {
            // The offset is applied first and the Y, Z and X rotations follow one at a time;
            // reordering any of these calls changes the final pose.
            poseStack.m_85837_(-4.5, -4.0, 2.0);
            poseStack.m_252781_(new Quaternionf().rotateY(-95.0f * Mth.f_14181_ / 180.0F));
            poseStack.m_252781_(new Quaternionf().rotateZ(-50.0f * Mth.f_14181_ / 180.0F));
            poseStack.m_252781_(new Quaternionf().rotateX(20.0f * Mth.f_14181_ / 180.0F));
        } else {
            // The fallback uses one combined XYZ rotation and only then the offset (4.75, 4.0,
            // 0.0).
            poseStack.m_252781_(new Quaternionf().rotateXYZ(-8.0f * Mth.f_14181_ / 180.0F, 0.0f, 110.0f * Mth.f_14181_ / 180.0F));
            poseStack.m_85837_(4.75, 4.0, 0.0);
        }
        return true;
    }

    /**
     * Same contract as applyRailgun, but for a BulwarkServant, with only two cases: CELEBRATING
     * and everything else.
     */
    public static boolean applyChemthrower(LivingEntity entity, ItemDisplayContext context, PoseStack poseStack) {
        if (!(entity instanceof BulwarkServant bulwark) || !isThirdPerson(context)) {
            return false;
        }
        if (bulwark.getArmPose() == AbstractIllagerServant.IllagerServantArmPose.CELEBRATING) {
            poseStack.m_85837_(-2.0, -1.25, 0.0);
            poseStack.m_252781_(new Quaternionf().rotateY(-95.0f * Mth.f_14181_ / 180.0F));
            poseStack.m_252781_(new Quaternionf().rotateZ(-30.0f * Mth.f_14181_ / 180.0F));
            poseStack.m_252781_(new Quaternionf().rotateX(20.0f * Mth.f_14181_ / 180.0F));
        } else {
            poseStack.m_252781_(new Quaternionf().rotateXYZ(2.0f * Mth.f_14181_ / 180.0F, -10.0f * Mth.f_14181_ / 180.0F, -10.0f * Mth.f_14181_ / 180.0F));
            poseStack.m_85837_(-0.875, -0.75, 0.3);
        }
        return true;
    }

    /**
     * Only the two third-person hand contexts count; first-person, GUI, ground and any other
     * context make both helpers return false.
     */
    private static boolean isThirdPerson(ItemDisplayContext context) {
        return context == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
    }
}
