// Stand-in for Minecraft's ModelPart (host renderer, not available here).
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

/** A part of a model: its pose, its boxes and its named children; rendering emits the box corners. */
public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public float f_233553_ = 1.0F;
    public float f_233554_ = 1.0F;
    public float f_233555_ = 1.0F;
    public boolean f_104207_ = true;
    public boolean f_233556_;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public PartPose storePose() {
        return PartPose.m_171423_(this.f_104200_, this.f_104201_, this.f_104202_, this.f_104203_, this.f_104204_, this.f_104205_);
    }

    public PartPose m_233566_() {
        return this.initialPose;
    }

    public void setInitialPose(PartPose pose) {
        this.initialPose = pose;
    }

    public void m_233569_() {
        this.loadPose(this.initialPose);
    }

    public void loadPose(PartPose pose) {
        this.f_104200_ = pose.f_171405_;
        this.f_104201_ = pose.f_171406_;
        this.f_104202_ = pose.f_171407_;
        this.f_104203_ = pose.f_171408_;
        this.f_104204_ = pose.f_171409_;
        this.f_104205_ = pose.f_171410_;
        this.f_233553_ = 1.0F;
        this.f_233554_ = 1.0F;
        this.f_233555_ = 1.0F;
    }

    public void copyFrom(ModelPart other) {
        this.f_233553_ = other.f_233553_;
        this.f_233554_ = other.f_233554_;
        this.f_233555_ = other.f_233555_;
        this.f_104203_ = other.f_104203_;
        this.f_104204_ = other.f_104204_;
        this.f_104205_ = other.f_104205_;
        this.f_104200_ = other.f_104200_;
        this.f_104201_ = other.f_104201_;
        this.f_104202_ = other.f_104202_;
    }

    public boolean m_233562_(String name) {
        return this.children.containsKey(name);
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = this.children.get(name);
        if (part == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return part;
    }

    public void m_104227_(float x, float y, float z) {
        this.f_104200_ = x;
        this.f_104201_ = y;
        this.f_104202_ = z;
    }

    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) {
        this.m_104306_(poseStack, consumer, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        if (this.f_104207_ && (!this.cubes.isEmpty() || !this.children.isEmpty())) {
            poseStack.m_85836_();
            this.m_104299_(poseStack);
            if (!this.f_233556_) {
                for (Cube cube : this.cubes) {
                    cube.compile(poseStack.m_85850_(), consumer, light, overlay, r, g, b, a);
                }
            }
            for (ModelPart child : this.children.values()) {
                child.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
            }
            poseStack.m_85849_();
        }
    }

    public void m_104299_(PoseStack poseStack) {
        poseStack.m_252880_(this.f_104200_ / 16.0F, this.f_104201_ / 16.0F, this.f_104202_ / 16.0F);
        if (this.f_104203_ != 0.0F || this.f_104204_ != 0.0F || this.f_104205_ != 0.0F) {
            poseStack.m_252781_(new org.joml.Quaternionf().rotationZYX(this.f_104205_, this.f_104204_, this.f_104203_));
        }
        if (this.f_233553_ != 1.0F || this.f_233554_ != 1.0F || this.f_233555_ != 1.0F) {
            poseStack.m_85841_(this.f_233553_, this.f_233554_, this.f_233555_);
        }
    }

    public void offsetPos(Vector3f offset) {
        this.f_104200_ += offset.x();
        this.f_104201_ += offset.y();
        this.f_104202_ += offset.z();
    }

    public void offsetRotation(Vector3f offset) {
        this.f_104203_ += offset.x();
        this.f_104204_ += offset.y();
        this.f_104205_ += offset.z();
    }

    public void offsetScale(Vector3f offset) {
        this.f_233553_ += offset.x();
        this.f_233554_ += offset.y();
        this.f_233555_ += offset.z();
    }

    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), this.children.values().stream().flatMap(ModelPart::m_171331_));
    }

    /** A box of a part, in model units; rendering sends its eight corners to the consumer. */
    public static class Cube {
        public final float minX;
        public final float minY;
        public final float minZ;
        public final float maxX;
        public final float maxY;
        public final float maxZ;

        /** A box from the origin across the dimensions, grown on every side; texture and faces only draw. */
        public Cube(int texU, int texV, float originX, float originY, float originZ, float dimensionX, float dimensionY, float dimensionZ,
                float growX, float growY, float growZ, boolean mirror, float texScaleU, float texScaleV, java.util.Set<net.minecraft.core.Direction> visibleFaces) {
            // The texture offsets, mirror flag, texture scale and face set are ignored here,
            // whereas the host uses them to lay out the texture coordinates of each face.
            this.minX = originX - growX;
            this.minY = originY - growY;
            this.minZ = originZ - growZ;
            this.maxX = originX + dimensionX + growX;
            this.maxY = originY + dimensionY + growY;
            this.maxZ = originZ + dimensionZ + growZ;
        }

        /**
         * The host writes four vertices for each visible face, with texture coordinates and that
         * face's normal; this stub writes only the eight box corners, with zero texture
         * coordinates and a fixed upward normal.
         */
        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
            for (int i = 0; i < 8; i++) {
                float x = ((i & 1) == 0 ? this.minX : this.maxX) / 16.0F;
                float y = ((i & 2) == 0 ? this.minY : this.maxY) / 16.0F;
                float z = ((i & 4) == 0 ? this.minZ : this.maxZ) / 16.0F;
                org.joml.Vector4f v = pose.m_252922_().transform(new org.joml.Vector4f(x, y, z, 1.0F));
                consumer.vertex(v.x(), v.y(), v.z(), r, g, b, a, 0.0F, 0.0F, overlay, light, 0.0F, 1.0F, 0.0F);
            }
        }
    }
}
