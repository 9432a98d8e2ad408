// Stand-in for Minecraft's EntityRenderer (host renderer, not available here).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;
    private final Font font;
    protected float f_114477_;
    protected float f_114478_ = 1.0F;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.m_174022_();
        this.font = context.m_174028_();
    }

    /** The stand-in has no camera, so every entity counts as in view. */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }

    public Vec3 m_7860_(T entity, float partialTick) {
        return Vec3.f_82478_;
    }

    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    public abstract ResourceLocation m_5478_(T entity);

    /** getBlockLightLevel: full for a burning entity; the stand-in level keeps no light, so 0 otherwise. */
    protected int m_6086_(T entity, net.minecraft.core.BlockPos pos) {
        return entity.m_6060_() ? 15 : 0;
    }

    public Font m_114481_() {
        return this.font;
    }
}
