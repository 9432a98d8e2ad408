/*
 * Builds an armor overlay layer that fits the Goety crusher model. Every part the base model names
 * stays empty, and only the plate_head and plate_body groups carry cubes. The constructor passes
 * the baked root to CrusherModel and overrides nothing, so posing and rendering are the ones
 * inherited from that class.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.CrusherModel;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public class CrusherArmorModel<T extends Mob> extends CrusherModel<T> {
    /**
     * Layer key made of the goetyawaken namespace, the crusher_armor path and the main layer name.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            new ResourceLocation("goetyawaken", "crusher_armor"), "main");

    public CrusherArmorModel(ModelPart pRoot) {
        super(pRoot);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Empty parts expected by the base model; only the armor plates have cubes
        PartDefinition bone = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // bone2 is kept so that a second clothes part can be nested under body. Each part has its
        // own children, so this does not clash with the root-level clothes.
        PartDefinition bone2 = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // hat and collar are children of head, so any rotation applied to head carries them along.
        bone.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        bone.m_171599_("collar", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        bone2.m_171599_("clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // plate_head is an empty group at the zero pose, and the helmet cube hangs beneath it.
        PartDefinition plateHead = partdefinition.m_171599_("plate_head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // The box spans x -4 to 4, y -10 to -2 and z -4 to 4. An inflation of 1 grows each face
        // outward by 1, so the drawn helmet is 10 units on each side.
        plateHead.m_171599_("helmet", CubeListBuilder.m_171558_()
                        .m_171514_(62, 46).m_171488_(-4.0F, -10.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(1F)),
                PartPose.f_171404_);
        PartDefinition plateBody = partdefinition.m_171599_("plate_body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // This is a flat quad of depth 0 at z -4, covering x -5 to -1 and y 3 to 6. An inflation
        // of 0.5 makes it 5 by 4 and 1 unit thick. Its UV strip is 2*(0+4) = 8 wide, which is why
        // the right plate's offset of 77 ends exactly at this plate's 85.
        plateBody.m_171599_("plate_left", CubeListBuilder.m_171558_()
                        .m_171514_(85, 24).m_171488_(-5.0F, 3.0F, -4.0F, 4.0F, 3.0F, 0.0F, new CubeDeformation(0.5F)),
                PartPose.f_171404_);
        // This mirrors plate_left across x = 0, covering x 1 to 5 at the same height and depth.
        plateBody.m_171599_("plate_right", CubeListBuilder.m_171558_()
                        .m_171514_(77, 24).m_171488_(1.0F, 3.0F, -4.0F, 4.0F, 3.0F, 0.0F, new CubeDeformation(0.5F)),
                PartPose.f_171404_);

        // The helmet's UV block is 2*(8+8) = 32 wide and 8+8 = 16 high. Starting at 62,46, it ends
        // at 94,62, so a width of 94 fits it exactly within a height of 64.
        return LayerDefinition.m_171565_(meshdefinition, 94, 64);
    }
}
