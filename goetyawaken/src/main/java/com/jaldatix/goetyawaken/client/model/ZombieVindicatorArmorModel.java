/*
 * Builds the baked mesh for a vindicator-style armor overlay on a zombie villager servant model,
 * and reuses the inherited villager servant model for posing. createBodyLayer declares every
 * villager part as an empty, zero-posed placeholder. Real geometry exists only under plate_head
 * and plate_body, so only the helmet and chest plate draw. The constructor passes the baked root
 * straight to the parent.
 */
package com.jaldatix.goetyawaken.client.model;

import com.Polarice3.Goety.client.render.model.VillagerServantModel;
import com.Polarice3.Goety.common.entities.neutral.Owned;

/**
 * Zombie Villager - Vindicator Armor Model
 */
public class ZombieVindicatorArmorModel<T extends Owned> extends VillagerServantModel<T> {
    /**
     * Layer key under the mod's zombie_vindicator_armor location, with layer name main.
     */
    public static final net.minecraft.client.model.geom.ModelLayerLocation LAYER_LOCATION = new net.minecraft.client.model.geom.ModelLayerLocation(
            com.jaldatix.goetyawaken.GoetyAwaken.location("zombie_vindicator_armor"), "main");

    public ZombieVindicatorArmorModel(net.minecraft.client.model.geom.ModelPart root) {
        super(root);
    }

    public static net.minecraft.client.model.geom.builders.LayerDefinition createBodyLayer() {
        net.minecraft.client.model.geom.builders.MeshDefinition meshdefinition = new net.minecraft.client.model.geom.builders.MeshDefinition();
        net.minecraft.client.model.geom.builders.PartDefinition partdefinition = meshdefinition.m_171576_();
        // An empty cube list with a zero pose makes each of these a named node that adds no
        // geometry, so none of them draws anything on its own.
        net.minecraft.client.model.geom.builders.PartDefinition head = partdefinition.m_171599_("head",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        net.minecraft.client.model.geom.builders.PartDefinition body = partdefinition.m_171599_("body",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        partdefinition.m_171599_("hat",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        partdefinition.m_171599_("clothes",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        partdefinition.m_171599_("right_arm",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        partdefinition.m_171599_("left_arm",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        partdefinition.m_171599_("left_leg",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        partdefinition.m_171599_("right_leg",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        // A second hat and a collar node nest under head, and a clothes node nests under body.
        // They share names with root-level parts but sit at a different level, and they are empty
        // too.
        head.m_171599_("hat",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        head.m_171599_("collar",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        body.m_171599_("clothes",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        // plate_head has no boxes of its own. Its helmet_crest child carries the geometry, so any
        // pose set on plate_head moves the whole helmet.
        net.minecraft.client.model.geom.builders.PartDefinition plateHead = partdefinition.m_171599_("plate_head",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        // The main box spans x and z -2..8 and y -11..-1, and the offset (-3, 0, -3) shifts it to
        // x and z -5..5, centred on the pivot. The two 2x5x2 horns share texture offset (30, 41).
        // After the shift they land at x 5..7 and -7..-5, y -12.5..-7.5, mirroring each other.
        plateHead.m_171599_("helmet_crest",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(32, 0)
                        .m_171488_(-2.0F, -11.0F, -2.0F, 10.0F, 10.0F, 10.0F, new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(30, 41)
                        .m_171488_(8.0F, -12.5F, 0.0F, 2.0F, 5.0F, 2.0F, new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F))
                        .m_171514_(30, 41)
                        .m_171488_(-4.0F, -12.5F, 0.0F, 2.0F, 5.0F, 2.0F, new net.minecraft.client.model.geom.builders.CubeDeformation(0.0F)),
                net.minecraft.client.model.geom.PartPose.m_171419_(-3.0F, 0.0F, -3.0F));
        net.minecraft.client.model.geom.builders.PartDefinition plateBody = partdefinition.m_171599_("plate_body",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_(),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        // The 8x20x6 box from (-4, 0, -3) is inflated by 0.5 on every side, so it draws as 9x21x7
        // units while still mapping the 8x20x6 UV area at (0, 38).
        plateBody.m_171599_("plate",
                net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(0, 38)
                        .m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 20.0F, 6.0F, new net.minecraft.client.model.geom.builders.CubeDeformation(0.5F)),
                net.minecraft.client.model.geom.PartPose.f_171404_);
        // The texture is 128x64, and every UV area above must fit inside it. The plate's strip
        // from (0, 38) is 6 + 20 = 26 rows tall, so it ends exactly at row 64.
        return net.minecraft.client.model.geom.builders.LayerDefinition.m_171565_(meshdefinition, 128, 64);
    }
}
