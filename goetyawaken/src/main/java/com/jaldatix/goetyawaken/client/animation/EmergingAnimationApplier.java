/*
 * Drives the EMERGE keyframes onto a living entity's model at render time. ANIMATIONS holds each
 * animating entity's elapsed time in milliseconds. applyIfAnimated looks up that entry and passes
 * the renderer's model to applyToModel. applyToModel maps part names to parts through
 * ModelPartResolver, samples each channel at that time, and writes the result into the matching
 * part. sampleAllOffset reads the "all" channel into a caller's vector instead. Both paths share
 * sample, which returns one static scratch vector, so each result is used or copied before the
 * next sample.
 */
package com.jaldatix.goetyawaken.client.animation;

import com.jaldatix.goetyawaken.utils.ModelPartResolver;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Vector3f;

/**
 * 把 {@link EmergingUndeadAnimations#EMERGE} 应用到正在播放出土动画的实体模型上。
 * "all" 通道不作用于模型部件，而是由 {@link #sampleAllOffset} 单独取出整体偏移。
 */
public final class EmergingAnimationApplier {

    private EmergingAnimationApplier() {}

    /**
     * WeakHashMap keys do not keep an entity alive, so an entity that is otherwise unreachable
     * drops out of this map.
     */
    public static final Map<Entity, AnimationData> ANIMATIONS = new WeakHashMap<>();

    public static final class AnimationData {
        /**
         * Elapsed time in milliseconds. It is divided by 1000 before sampling, so 1250 samples the
         * keyframes at 1.25 s.
         */
        public long timeMs;
    }

    /**
     * Scratch vector that every sample call overwrites; no caller owns it.
     */
    private static final Vector3f CACHE = new Vector3f();

    public static void applyIfAnimated(LivingEntityRenderer<?, ?> renderer, LivingEntity entity) {
        // Skips the hash lookup for every rendered entity while nothing is animating.
        if (ANIMATIONS.isEmpty()) return;
        AnimationData data = ANIMATIONS.get(entity);
        if (data == null) return;
        applyToModel(renderer.m_7200_(), data.timeMs);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void applyToModel(EntityModel<?> model, long timeMs) {
        Map<String, ModelPart> map = ModelPartResolver.resolve(model);
        // If the resolver finds no named parts, there is nothing to drive and the model is left as
        // it is.
        if (map.isEmpty()) return;

        float seconds = timeMs / 1000.0F;
        boolean isHierarchical = model instanceof HierarchicalModel;

        for (Map.Entry<String, List<AnimationChannel>> entry : EmergingUndeadAnimations.EMERGE.f_232257_().entrySet()) {
            if ("all".equals(entry.getKey())) continue;
            ModelPart part = map.get(entry.getKey());
            // Channel names the model lacks are skipped, so a model without "left_leg" still
            // animates its other parts.
            if (part == null) continue;

            List<AnimationChannel> channels = entry.getValue();

            // 层级模型：带位置通道的部件先恢复到初始位置，再叠加动画偏移
            if (isHierarchical) {
                // Parts with only rotation channels are not reset. Non-hierarchical models skip
                // the reset entirely and keep whatever position the part already had.
                boolean hasPos = false;
                for (AnimationChannel c : channels) {
                    if (c.f_232211_() == AnimationChannel.Targets.f_232250_) {
                        hasPos = true; break;
                    }
                }
                if (hasPos) {
                    PartPose pose = part.m_233566_();
                    part.m_104227_(pose.f_171405_, pose.f_171406_, pose.f_171407_);
                }
            }

            for (AnimationChannel channel : channels) {
                channel.f_232211_().m_232247_(part, sample(channel, seconds));
            }
        }
    }

    public static void sampleAllOffset(long timeMs, Vector3f out) {
        // Zeroing first means a missing "all" channel yields no offset. If several position
        // channels existed, the last one would win.
        out.set(0, 0, 0);
        List<AnimationChannel> channels = EmergingUndeadAnimations.EMERGE.f_232257_().get("all");
        if (channels == null) return;
        float seconds = timeMs / 1000.0F;
        for (AnimationChannel c : channels) {
            if (c.f_232211_() == AnimationChannel.Targets.f_232250_) {
                out.set(sample(c, seconds));
            }
        }
    }

    private static Vector3f sample(AnimationChannel channel, float seconds) {
        Keyframe[] keyframes = channel.f_232212_();
        // The search yields the first keyframe whose time is at or after seconds, and stepping
        // back one picks the keyframe before it. max(0, …) keeps times before the first keyframe
        // at index 0.
        int index = Math.max(0, Mth.m_14049_(0, keyframes.length, i -> seconds <= keyframes[i].f_232283_()) - 1);
        // Past the last keyframe, next equals index. progress is then 0 and the last keyframe is
        // held.
        int next = Math.min(keyframes.length - 1, index + 1);
        Keyframe current = keyframes[index];
        Keyframe target = keyframes[next];
        // Before a channel's first keyframe, elapsed is negative. For "head" at 0.5 s it is 0.5 -
        // 1.25 = -0.75, and the clamp below turns that into progress 0, which holds the first
        // keyframe.
        float elapsed = seconds - current.f_232283_();
        // Worked example: at 2.0 s in "all", between 1.25 and 2.25, elapsed = 0.75 and progress =
        // 0.75 / 1.0 = 0.75.
        float progress = next != index ? Mth.m_14036_(elapsed / (target.f_232283_() - current.f_232283_()), 0.0F, 1.0F) : 0.0F;
        // The interpolation stored on the later keyframe shapes the curve between index and next,
        // and the result is written into the shared cache.
        target.f_232285_().m_232222_(CACHE, progress, keyframes, index, next, 1.0F);
        return CACHE;
    }
}
