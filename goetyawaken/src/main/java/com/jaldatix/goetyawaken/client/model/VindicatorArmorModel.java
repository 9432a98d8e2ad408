/*
 * Armour overlay layer for illager models, registered under the "vindicator_armor" location with
 * the "main" layer. The static layer method registers every standard illager part name, including
 * nose and arms, as empty zero-pose parts. It puts the visible armour under two extra parents: a
 * crested helmet in plate_head and a long plate in plate_body. The root is handed unchanged to the
 * parent model.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.IllagerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.monster.AbstractIllager;

public class VindicatorArmorModel<T extends AbstractIllager> extends IllagerModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(GoetyAwaken.location("vindicator_armor"), "main");

    public VindicatorArmorModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition m_170689_() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("collar", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("nose", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("arms", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // Hat, collar and clothes are registered at the root and again under head or body. The
        // nested copies have different parents, so their names do not collide.
        head.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        head.m_171599_("collar", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        body.m_171599_("clothes", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // The pivot offset of -3 centres the 10-unit helmet: x and z run from -2 to 8 in the box
        // and -5 to 5 after the offset, and y runs from -11 to -1. Both crests reuse texture
        // offset 30,41. After the offset they sit at x 5..7 and -7..-5, each spanning y -12.5 to
        // -7.5.
        partdefinition.m_171599_("plate_head", CubeListBuilder.m_171558_(), PartPose.f_171404_)
                .m_171599_("helmet_crest",
                        CubeListBuilder.m_171558_().m_171514_(32, 0)
                                .m_171488_(-2.0F, -11.0F, -2.0F, 10.0F, 10.0F, 10.0F, new CubeDeformation(0.0F))
                                .m_171514_(30, 41).m_171488_(8.0F, -12.5F, 0.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F))
                                .m_171514_(30, 41).m_171488_(-4.0F, -12.5F, 0.0F, 2.0F, 5.0F, 2.0F, new CubeDeformation(0.0F)),
                        PartPose.m_171419_(-3.0F, 0.0F, -3.0F));

        // The plate is 20 tall, is inflated by 0.5 on every side, and starts at the body part's
        // origin.
        partdefinition.m_171599_("plate_body", CubeListBuilder.m_171558_(), PartPose.f_171404_)
                .m_171599_("plate",
                        CubeListBuilder.m_171558_().m_171514_(0, 38)
                                .m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new CubeDeformation(0.5F)),
                        PartPose.f_171404_);

        // At v=38 the plate's UV footprint is 6+20=26 rows tall, which ends exactly at the sheet
        // height of 64.
        return LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }
}
