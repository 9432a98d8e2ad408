// Stand-in for Minecraft's QuadrupedModel (host renderer, not available here).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** A head, a body and four legs that swing in pairs. */
public abstract class QuadrupedModel<T extends Entity> extends EntityModel<T> {
    protected final ModelPart f_103492_;
    protected final ModelPart f_103493_;
    protected final ModelPart rightHindLeg;
    protected final ModelPart leftHindLeg;
    protected final ModelPart rightFrontLeg;
    protected final ModelPart leftFrontLeg;

    protected QuadrupedModel(ModelPart root) {
        this.f_103492_ = root.m_171324_("head");
        this.f_103493_ = root.m_171324_("body");
        this.rightHindLeg = root.m_171324_("right_hind_leg");
        this.leftHindLeg = root.m_171324_("left_hind_leg");
        this.rightFrontLeg = root.m_171324_("right_front_leg");
        this.leftFrontLeg = root.m_171324_("left_front_leg");
    }

    /**
     * Unlike Minecraft's QuadrupedModel, which builds on an ageable list model that shrinks and
     * shifts the head and body of young animals, this stub draws all six parts at full size
     * whatever the young flag holds.
     */
    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        for (ModelPart part : new ModelPart[]{this.f_103492_, this.f_103493_, this.rightHindLeg, this.leftHindLeg, this.rightFrontLeg, this.leftFrontLeg}) {
            part.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
        }
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.f_103492_.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
        this.f_103492_.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        this.rightHindLeg.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.leftHindLeg.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        this.rightFrontLeg.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        this.leftFrontLeg.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
    }
}
