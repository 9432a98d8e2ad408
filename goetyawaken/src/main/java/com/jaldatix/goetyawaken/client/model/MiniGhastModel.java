/*
 * Builds the mini ghast's body and nine tentacles and swings each tentacle from the entity's age;
 * limb swing and look angles are ignored. Tentacles are found by the names tentacle0 to tentacle8,
 * so the array length of 9 here must match the build loop's count.
 */
package com.jaldatix.goetyawaken.client.model;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/**
 * The mini ghast: a small cube body with nine tentacles below it that sway with age. Its renderer
 * scales it up and stretches it while it swells.
 */
public class MiniGhastModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart root;
    private final ModelPart[] tentacles = new ModelPart[9];

    public MiniGhastModel(ModelPart root) {
        this.root = root;
        for (int i = 0; i < this.tentacles.length; i++) {
            this.tentacles[i] = root.m_171324_("tentacle" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171481_(-4.0F, -4.0F, -4.0F, 8.0F, 8.0F, 8.0F), PartPose.m_171419_(0.0F, 19.0F, 0.0F));
        for (int i = 0; i < 9; i++) {
            // Tentacles form a 3 by 3 grid with column i % 3 and row i / 3, and the middle row is
            // shifted half a step. For i = 4, x = 1 - 0.5 + 0.25 - 1 = -0.25 and z = 0, which
            // becomes -0.625 and 0 after the 2.5 scale.
            float x = (i % 3) - (i / 3 % 2) * 0.5F + 0.25F - 1.0F;
            float z = (i / 3) - 1.0F;
            // i * 7 % 4 runs 0, 3, 2, 1, 0, 3, 2, 1, 0, so the tentacle lengths are 2, 5, 4, 3, 2,
            // 5, 4, 3, 2.
            int length = 2 + (i * 7 % 4);
            partdefinition.m_171599_("tentacle" + i, CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171481_(-0.5F, 0.0F, -0.5F, 1.0F, length, 1.0F), PartPose.m_171419_(x * 2.5F, 23.0F, z * 2.5F));
        }
        return LayerDefinition.m_171565_(meshdefinition, 32, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        for (int i = 0; i < this.tentacles.length; i++) {
            // Each angle sways between 0.2 and 0.6 radians around 0.4, and adding i puts each
            // tentacle one radian out of phase with the one before.
            this.tentacles[i].f_104203_ = 0.2F * (float) Math.sin(ageInTicks * 0.3F + i) + 0.4F;
        }
    }
}
