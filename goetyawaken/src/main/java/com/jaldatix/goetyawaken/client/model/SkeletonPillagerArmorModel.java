/*
 * Armour overlay layer for a skeleton villager model, registered under the
 * "skeleton_pillager_armor" location with the "main" layer. createBodyLayer registers every
 * standard body part name with no boxes and a zero pose, so those parts draw nothing in this
 * layer. All visible geometry is placed under three extra parents: plate_head, plate_body and
 * plate_clothes. The constructor passes the baked root straight to the parent model.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.SkeletonVillagerModel;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class SkeletonPillagerArmorModel<T extends Owned> extends SkeletonVillagerModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(GoetyAwaken.location("skeleton_pillager_armor"), "main");

    public SkeletonPillagerArmorModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The head and body handles are kept so that hat, collar and clothes can also be added as
        // their children. The same names then exist both at the root and under a parent without
        // clashing.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("headwear", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        head.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        head.m_171599_("collar", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        body.m_171599_("clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // The helmet box spans y -11 to -6 and sits above the head. The wings and the brim are
        // pivoted at y -6, the helmet's lower edge.
        PartDefinition platePart = partdefinition.m_171599_("plate_head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        platePart.m_171599_("helmet",
                CubeListBuilder.m_171558_().m_171514_(32, 0)
                        .m_171488_(-5.0F, -11.0F, -5.0F, 10.0F, 5.0F, 10.0F, new CubeDeformation(0.0F)),
                PartPose.f_171404_);
        // The wings are rotated ±0.7854 rad (π/4) about z in opposite directions. Combining pivot
        // and box, both cover z -4 to 5. The left wing is pivot 0 plus box -4..5, and the right
        // wing is pivot 1 plus box -5..4.
        platePart.m_171599_("wing_left",
                CubeListBuilder.m_171558_().m_171514_(66, 36)
                        .m_171488_(-2.0F, 0.0F, -4.0F, 2.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.0F, -6.0F, 0.0F, 0.0F, 0.0F, -0.7854f));
        // The brim is pivoted at the helmet's back edge, z 5, and tilted π/4 about x.
        platePart.m_171599_("brim",
                CubeListBuilder.m_171558_().m_171514_(66, 34)
                        .m_171488_(-5.0F, 0.0F, -2.0F, 10.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -6.0F, 5.0F, 0.7854f, 0.0F, 0.0F));
        platePart.m_171599_("wing_right",
                CubeListBuilder.m_171558_().m_171514_(77, 46)
                        .m_171488_(0.0F, 0.0F, -5.0F, 2.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.0F, -6.0F, 1.0F, 0.0F, 0.0F, 0.7854f));

        // The plate is inflated by 0.1 and the coat by 0.05 so that both grow slightly outward
        // from their nominal boxes.
        partdefinition.m_171599_("plate_body", CubeListBuilder.m_171558_(), PartPose.f_171404_)
                .m_171599_("plate",
                        CubeListBuilder.m_171558_().m_171514_(0, 47)
                                .m_171488_(-4.0F, 8.0F, -3.0F, 8.0F, 8.0F, 6.0F, new CubeDeformation(0.1F)),
                        PartPose.f_171404_);

        partdefinition.m_171599_("plate_clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_)
                .m_171599_("coat",
                        CubeListBuilder.m_171558_().m_171514_(76, 1)
                                .m_171488_(-4.0F, -3.0F, -3.0F, 8.0F, 8.0F, 6.0F, new CubeDeformation(0.05F)),
                        PartPose.f_171404_);

        // The sheet is 104 wide because the coat's UV footprint, 2*(8+6)=28 wide starting at u=76,
        // ends exactly at 104.
        return LayerDefinition.m_171565_(meshdefinition, 104, 64);
    }
}
