/*
 * Maps a byte brew type to glass and liquid textures and draws a brew's liquid through a
 * WitchLargeBrewModel in two passes. Types 1 to 3 have their own glass and liquid textures. Any
 * other byte falls back to the generic glass and the tint texture. Types 4 and 5 also take their
 * colour from a packed RGB int, which is brightened before use. The class holds only constant
 * texture locations and static helpers.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.jaldatix.goetyawaken.client.model.illager.WitchLargeBrewModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public final class WitchBrewVisuals {

    private static final ResourceLocation GLASS_POISON = texture("glass_poison");
    private static final ResourceLocation GLASS_FROST = texture("glass_frost");
    private static final ResourceLocation GLASS_EXPLOSIVE = texture("glass_explosive");

    private static final ResourceLocation GLASS_GENERIC = texture("glass_generic");

    private static final ResourceLocation LIQUID_POISON = texture("liquid_poison");
    private static final ResourceLocation LIQUID_FROST = texture("liquid_frost");
    private static final ResourceLocation LIQUID_EXPLOSIVE = texture("liquid_explosive");

    private static final ResourceLocation LIQUID_TINT = texture("liquid_tint");

    private WitchBrewVisuals() {}

    /**
     * Builds goetyawaken:textures/entity/projectiles/witch_brew/<name>.png, and all eight
     * constants are created through it.
     */
    private static ResourceLocation texture(String name) {
        return new ResourceLocation("goetyawaken",
                "textures/entity/projectiles/witch_brew/" + name + ".png");
    }

    public static ResourceLocation glass(byte type) {
        return switch (type) {
            case 1 -> GLASS_POISON;
            case 2 -> GLASS_FROST;
            case 3 -> GLASS_EXPLOSIVE;

            default -> GLASS_GENERIC;
        };
    }

    public static ResourceLocation liquid(byte type) {
        return switch (type) {
            case 1 -> LIQUID_POISON;
            case 2 -> LIQUID_FROST;
            case 3 -> LIQUID_EXPLOSIVE;

            default -> LIQUID_TINT;
        };
    }

    /**
     * Only types 4 and 5 use the tint colour. Other fallback types, such as 0, 6 and above, or
     * negatives, get the tint texture but stay white.
     */
    public static boolean tinted(byte type) {
        return type == 4 || type == 5;
    }

    public static void renderLiquid(WitchLargeBrewModel model, PoseStack poseStack,
                                    MultiBufferSource buffer, byte type, int tint) {
        float r = 1.0F;
        float g = 1.0F;
        float b = 1.0F;
        if (tinted(type)) {
            // Unpacks a 0xRRGGBB colour and ignores any bits above the low 24. For example,
            // 0xFF8000 gives 1.0, about 0.502 and 0.0.
            float tr = ((tint >> 16) & 0xFF) / 255.0F;
            float tg = ((tint >> 8) & 0xFF) / 255.0F;
            float tb = (tint & 0xFF) / 255.0F;

            float[] brightened = brighten(tr, tg, tb);
            r = brightened[0];
            g = brightened[1];
            b = brightened[2];
        }

        ResourceLocation texture = liquid(type);

        // 15728880 is full-bright packed light
        VertexConsumer translucent = buffer.m_6299_(RenderType.m_110473_(texture));
        // The first pass draws the colour dimmed to 55% into the buffer from RenderType.m_110473_.
        // The second pass draws the full colour into the buffer from RenderType.m_234338_. Both
        // use the same model, pose and light.
        model.renderLiquid(poseStack, translucent, 15728880,
                OverlayTexture.f_118083_, r * 0.55F, g * 0.55F, b * 0.55F, 1.0F);

        VertexConsumer emissive = buffer.m_6299_(RenderType.m_234338_(texture));
        model.renderLiquid(poseStack, emissive, 15728880,
                OverlayTexture.f_118083_, r, g, b, 1.0F);
    }

    private static float[] brighten(float r, float g, float b) {
        float max = Math.max(r, Math.max(g, b));
        // A near-black tint falls back to white, which also avoids dividing by a maximum close to
        // zero.
        if (max < 0.01F) {
            return new float[]{1.0F, 1.0F, 1.0F};
        }
        // Moves the largest channel 85% of the way to 1.0 and scales the others by the same
        // factor. For (0.5, 0.25, 0), scale = 1 + (2 - 1) * 0.85 = 1.85, which gives (0.925,
        // 0.4625, 0). The min calls clamp any float rounding above 1.
        float scale = 1.0F + (1.0F / max - 1.0F) * 0.85F;
        return new float[]{Math.min(1.0F, r * scale), Math.min(1.0F, g * scale), Math.min(1.0F, b * scale)};
    }
}
