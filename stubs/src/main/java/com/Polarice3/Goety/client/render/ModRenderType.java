// Stand-in for Goety's ModRenderType (parent mod, not available here).
package com.Polarice3.Goety.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderType;

/** The parent mod's render types. */
public abstract class ModRenderType extends RenderType {
    /** Position-colour quads drawn additively, as the ender dragon's death rays are. */
    public static final RenderType DRAGON_RAYS_QUADS = new RenderType("dragon_rays_quads", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, false, () -> { }, () -> { }) { };

    /** The glowing, see-through look of a wraith with the texture. */
    public static RenderType wraith(net.minecraft.resources.ResourceLocation texture) {
        return RenderType.m_110488_(texture);
    }

    /** The glowing, see-through beam of an enchanting link with the texture. */
    public static RenderType enchantedBeam(net.minecraft.resources.ResourceLocation texture) {
        return RenderType.m_110488_(texture);
    }

    private ModRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }
}
