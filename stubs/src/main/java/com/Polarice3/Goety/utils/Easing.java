// Stand-in for Goety's Easing (parent mod, not available here).
package com.Polarice3.Goety.utils;

/** Easing curves: interpolate moves from one value to another along the curve as t runs 0..1. */
public enum Easing {
    IN_CUBIC {
        @Override
        public float ease(float t) {
            return t * t * t;
        }
    };

    public abstract float ease(float t);

    public float interpolate(float t, float from, float to) {
        return from + (to - from) * ease(t);
    }
}
