// Stand-in for Goety's IAnimated (parent mod, not available here).
package com.Polarice3.Goety.api.entities;

import java.util.List;

import net.minecraft.world.entity.AnimationState;

/** A mob whose current animation is one synched number naming one of its animation states. */
public interface IAnimated {
    int getAnimationState(String name);

    List<AnimationState> getAllAnimations();

    void setAnimationState(int animation);

    int getCurrentAnimation();

    default boolean isCurrentAnimation(String name) {
        return this.getCurrentAnimation() == this.getAnimationState(name);
    }

    /** Stops every animation but the given one. */
    default void stopMostAnimation(AnimationState except) {
        for (AnimationState state : this.getAllAnimations()) {
            if (state != except) {
                state.m_216973_();
            }
        }
    }
}
