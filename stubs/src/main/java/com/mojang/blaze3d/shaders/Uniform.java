// Stand-in for Blaze3D's Uniform (host engine's renderer, not available here).
package com.mojang.blaze3d.shaders;

/** A named shader parameter; keeps the values set on it (no GPU here). */
public class Uniform {
    private final String name;
    private final float[] values;

    public Uniform(String name, int count) {
        this.name = name;
        this.values = new float[Math.max(1, count)];
    }

    public String getName() {
        return name;
    }

    public void m_5985_(float value) {
        values[0] = value;
    }

    public float[] getValues() {
        return values.clone();
    }
}
