/*
 * Builds a humanoid model reshaped into a zombified illager and lays zombie arm posing over the
 * standard humanoid animation. createBodyLayer starts from the humanoid mesh and swaps in a
 * 10-tall head with a nose and a body with an inflated coat. setupAnim runs the humanoid pose
 * first and then overwrites the arms.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.GoetyAwaken;

import net.minecraft.client.model.AnimationUtils;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * The zombie mountaineer: a zombified illager (villager head with a nose, long coat) holding its
 * arms out like a zombie, higher when it is aggressive.
 */
public class ZombieMountaineerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyAwaken.location("zombie_mountaineer"), "main");

    public ZombieMountaineerModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        // The arms and legs come unchanged from this stock humanoid mesh.
        MeshDefinition meshdefinition = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // Reusing the name head replaces the stock head, and the nose is then attached to this new
        // one.
        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, -10.0F, -4.0F, 8.0F, 10.0F, 8.0F), PartPose.f_171404_);
        head.m_171599_("nose", CubeListBuilder.m_171558_().m_171514_(24, 0).m_171481_(-1.0F, -1.0F, -6.0F, 2.0F, 4.0F, 2.0F), PartPose.m_171419_(0.0F, -2.0F, 0.0F));
        PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 20).m_171481_(-4.0F, 0.0F, -3.0F, 8.0F, 12.0F, 6.0F), PartPose.f_171404_);
        // The coat is a child of the body, so it follows the body's rotation. It is 18 tall and
        // inflated by 0.5 from texture row 38.
        body.m_171599_("clothes", CubeListBuilder.m_171558_().m_171514_(0, 38).m_171488_(-4.0F, 0.0F, -3.0F, 8.0F, 18.0F, 6.0F, new CubeDeformation(0.5F)), PartPose.f_171404_);
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The superclass runs first so the zombie arms below overwrite the humanoid arm angles. In
        // the reverse order the arms would lose the zombie pose.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Entities that are not a Mob are treated as not aggressive and get the lower arm pose.
        // Attack progress and age drive the swing and sway.
        AnimationUtils.m_102102_(this.f_102812_, this.f_102811_, entity instanceof Mob mob && mob.m_5912_(), this.f_102608_, ageInTicks);
    }
}
