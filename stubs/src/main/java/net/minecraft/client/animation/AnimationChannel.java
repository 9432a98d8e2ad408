// Stand-in for Minecraft's AnimationChannel (host renderer, not available here).
package net.minecraft.client.animation;

import org.joml.Vector3f;

import net.minecraft.client.model.geom.ModelPart;

public record AnimationChannel(AnimationChannel.Target f_232211_, Keyframe... f_232212_) {

    public static class Interpolations {
        public static final Interpolation f_232229_ = (dest, alpha, keyframes, current, target, scale) -> {
            Vector3f from = keyframes[current].f_232284_();
            Vector3f to = keyframes[target].f_232284_();
            return from.lerp(to, alpha, dest).mul(scale);
        };
        public static final Interpolation f_232230_ = (dest, alpha, keyframes, current, target, scale) -> {
            Vector3f p0 = keyframes[Math.max(0, current - 1)].f_232284_();
            Vector3f p1 = keyframes[current].f_232284_();
            Vector3f p2 = keyframes[target].f_232284_();
            Vector3f p3 = keyframes[Math.min(keyframes.length - 1, target + 1)].f_232284_();
            dest.set(catmullrom(alpha, p0.x(), p1.x(), p2.x(), p3.x()) * scale,
                catmullrom(alpha, p0.y(), p1.y(), p2.y(), p3.y()) * scale,
                catmullrom(alpha, p0.z(), p1.z(), p2.z(), p3.z()) * scale);
            return dest;
        };

        private static float catmullrom(float f, float a, float b, float c, float d) {
            return 0.5F * (2.0F * b + (c - a) * f + (2.0F * a - 5.0F * b + 4.0F * c - d) * f * f + (3.0F * b - a - 3.0F * c + d) * f * f * f);
        }
    }

    public static class Targets {
        public static final Target f_232250_ = ModelPart::offsetPos;
        public static final Target f_232251_ = ModelPart::offsetRotation;
        public static final Target f_232252_ = ModelPart::offsetScale;
    }

    public interface Target {
        void m_232247_(ModelPart part, Vector3f value);
    }

    public interface Interpolation {
        Vector3f m_232222_(Vector3f dest, float alpha, Keyframe[] keyframes, int current, int target, float scale);
    }
}
