/*
 * Builds the armour geometry for an illager-style servant. createBodyLayer lays out head, body,
 * hat, collar, nose, clothes, arms, arm and leg parts that get no boxes, then adds two root
 * branches, plate_head and plate_body, which carry all of the layer's boxes. The constructor hands
 * its root part straight to IllagerServantModel, and LAYER_LOCATION pairs the mod's
 * vindicator_servant_armor id with the layer name main.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class VindicatorServantArmorModel<T extends LivingEntity> extends IllagerServantModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            GoetyAwaken.location("vindicator_servant_armor"),
            "main"
    );

    public VindicatorServantArmorModel(ModelPart root) {
        super(root);
    }

    /**
     * Root-level parts are created first and the nested ones after, since each nested call needs
     * its parent's PartDefinition; every part given no boxes of its own uses the pose
     * PartPose.f_171404_.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Model Structure
        PartDefinition head_model = partdefinition
                .m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition body_model = partdefinition
                .m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition hat_model = partdefinition
                .m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition collar_model = partdefinition
                .m_171599_("collar", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition nose_model = partdefinition
                .m_171599_("nose", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition clothes_model = partdefinition
                .m_171599_("clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition arms_model = partdefinition
                .m_171599_("arms", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition right_arm_model = partdefinition
                .m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition left_arm_model = partdefinition
                .m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition left_leg_model = partdefinition
                .m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition right_leg_model = partdefinition
                .m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // Submodules
        hat_model = head_model.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // hat and collar are added a second time, now under head; reassigning hat_model and
        // collar_model changes only the local variables and does not undo the root-level hat and
        // collar calls made above.
        collar_model = head_model.m_171599_("collar", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // clothes likewise gets a second copy with no boxes, nested under body, next to the
        // root-level clothes part.
        PartDefinition forward_model = body_model.m_171599_("clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Plate Model of the Vindicator's Servant's Armor

        PartDefinition plate_head_model = partdefinition.m_171599_("plate_head", CubeListBuilder.m_171558_(),
                PartPose.f_171404_);
        // Within this part the 10-wide main box spans x -2 to 8, and the two 2-wide posts sit at 8
        // to 10 and -4 to -2, flush with each side, so the crest is symmetric about x 3, matching
        // the -3 given to the part's pose. Both posts share texture offset 30,41 and reach y
        // -12.5, 1.5 above the box top at -11.
        PartDefinition helmet_model = plate_head_model.m_171599_("helmet_crest",
                CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-2.0F, -11.0F, -2.0F, 10.0F, 10.0F, 10.0F,
                                new CubeDeformation(0.0F))
                        .m_171514_(30, 41).m_171488_(8.0F, -12.5F, 0.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                        .m_171514_(30, 41).m_171488_(-4.0F, -12.5F, 0.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(-3.0F, 0.0F, -3.0F));

        PartDefinition plate_body_model = partdefinition.m_171599_("plate_body", CubeListBuilder.m_171558_(),
                PartPose.f_171404_);
        // The 8 by 20 by 6 box spans x -4 to 4 and z -3 to 3, centred on its parent's origin, and
        // uses a deformation of 0.5 where the helmet boxes use 0.
        PartDefinition plate_model = plate_body_model.m_171599_("plate",
                CubeListBuilder.m_171558_().m_171514_(0, 38).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F,
                        new CubeDeformation(0.5F)), PartPose.f_171404_);

        // The whole mesh, root included, becomes the layer with the pair 128 and 64, where the
        // zombie mountaineer armour layer uses 114 and 64.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }
}
