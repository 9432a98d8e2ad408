/*
 * Builds a four-segment endermite body and wriggles it from the entity's age alone; limb swing and
 * look angles go unused. The constructor gathers the parts named segment0 to segment3 that
 * createBodyLayer makes. Both loops count to SEGMENT_COUNT, so it must match the number of rows in
 * the two tables.
 */
package com.jaldatix.goetyawaken.client.model;

import com.jaldatix.goetyawaken.common.entities.ally.EndermiteServant;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The endermite servant: four body segments, front to back, that wriggle from side to side.
 */
public class EndermiteServantModel extends HierarchicalModel<EndermiteServant> {
    private static final int SEGMENT_COUNT = 4;
    /**
     * Width, height and length of each segment; the row index is the part name's suffix.
     */
    private static final int[][] SEGMENT_SIZES = {{4, 3, 2}, {6, 4, 5}, {3, 3, 1}, {1, 2, 1}};
    /**
     * Texture origin of each segment, in the same order as the sizes.
     */
    private static final int[][] SEGMENT_TEXS = {{0, 0}, {0, 5}, {0, 14}, {0, 18}};
    private final ModelPart root;
    private final ModelPart[] segments = new ModelPart[SEGMENT_COUNT];

    public EndermiteServantModel(ModelPart root) {
        this.root = root;
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            this.segments[i] = root.m_171324_("segment" + i);
        }
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();
        // z starts at -3.5 and each step adds half this segment's length plus half the next. With
        // lengths 2, 5, 1, 1 this gives pivots at -3.5, 0, 3 and 4, so the segments meet end to
        // end.
        float z = -3.5F;
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            // Each cube is centred on its pivot across and along, and the pivot sits at 24 minus
            // the segment height, so every segment's bottom rests on row 24.
            partdefinition.m_171599_("segment" + i, CubeListBuilder.m_171558_().m_171514_(SEGMENT_TEXS[i][0], SEGMENT_TEXS[i][1])
                .m_171481_(SEGMENT_SIZES[i][0] * -0.5F, 0.0F, SEGMENT_SIZES[i][2] * -0.5F, SEGMENT_SIZES[i][0], SEGMENT_SIZES[i][1], SEGMENT_SIZES[i][2]),
                PartPose.m_171419_(0.0F, 24 - SEGMENT_SIZES[i][1], z));
            // This guard skips the step after the last segment, which has no following length to
            // add.
            if (i < SEGMENT_COUNT - 1) {
                z += (SEGMENT_SIZES[i][2] + SEGMENT_SIZES[i + 1][2]) * 0.5F;
            }
        }
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return this.root;
    }

    @Override
    public void m_6973_(EndermiteServant entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            // Phases lag by 0.15π per segment, so the wave travels down the body. The factor 1 +
            // |i - 2| is 3, 2, 1, 2, which gives peak turns of 0.03π, 0.02π, 0.01π and 0.02π
            // radians.
            this.segments[i].f_104204_ = (float) Math.cos(ageInTicks * 0.9F + i * 0.15F * (float) Math.PI) * (float) Math.PI * 0.01F * (1 + Math.abs(i - 2));
            // Same phase, but scaled by |i - 2| alone: segment 2 never moves here, and segments 0
            // and 3 reach 0.2π and 0.1π, about 0.63 and 0.31.
            this.segments[i].f_104200_ = (float) Math.sin(ageInTicks * 0.9F + i * 0.15F * (float) Math.PI) * (float) Math.PI * 0.1F * Math.abs(i - 2);
        }
    }
}
