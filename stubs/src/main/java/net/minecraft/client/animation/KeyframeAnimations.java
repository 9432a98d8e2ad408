// Stand-in for Minecraft's KeyframeAnimations (host renderer, not available here).
package net.minecraft.client.animation;

import java.util.List;
import java.util.Map;

import org.joml.Vector3f;

import net.minecraft.client.model.HierarchicalModel;

/** Applies an animation at a time to the parts of a model: each channel offsets its part. */
public class KeyframeAnimations {
    public static void m_232319_(HierarchicalModel<?> model, AnimationDefinition definition, long accumulatedMillis, float scale, Vector3f cache) {
        float seconds = getElapsedSeconds(definition, accumulatedMillis);
        for (Map.Entry<String, List<AnimationChannel>> entry : definition.f_232257_().entrySet()) {
            List<AnimationChannel> channels = entry.getValue();
            model.m_233393_(entry.getKey()).ifPresent(part -> channels.forEach(channel -> {
                Keyframe[] keyframes = channel.f_232212_();
                int next = keyframes.length;
                for (int k = 0; k < keyframes.length; k++) {
                    if (seconds <= keyframes[k].f_232283_()) {
                        next = k;
                        break;
                    }
                }
                int current = Math.max(0, next - 1);
                int target = Math.min(keyframes.length - 1, current + 1);
                Keyframe from = keyframes[current];
                Keyframe to = keyframes[target];
                float delta = seconds - from.f_232283_();
                float alpha = target != current ? Math.max(0.0F, Math.min(1.0F, delta / (to.f_232283_() - from.f_232283_()))) : 0.0F;
                to.f_232285_().m_232222_(cache, alpha, keyframes, current, target, scale);
                channel.f_232211_().m_232247_(part, cache);
            }));
        }
    }

    private static float getElapsedSeconds(AnimationDefinition definition, long millis) {
        float seconds = (float) millis / 1000.0F;
        return definition.f_232256_() ? seconds % definition.f_232255_() : seconds;
    }

    public static Vector3f m_253126_(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    public static Vector3f m_253186_(float x, float y, float z) {
        return new Vector3f(x * ((float) Math.PI / 180.0F), y * ((float) Math.PI / 180.0F), z * ((float) Math.PI / 180.0F));
    }

    public static Vector3f m_253004_(double x, double y, double z) {
        return new Vector3f((float) (x - 1.0), (float) (y - 1.0), (float) (z - 1.0));
    }
}
