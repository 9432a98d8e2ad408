/*
 * Renders shulker servants with a texture picked per dye color, plus a head layer added at
 * construction. Rainbow servants get the white texture. Other servants go through
 * getTextureLocation, where a null color falls back to the default texture. rainbowColor gives a
 * blended tint for that white texture. Rotation, culling and render offset use the entity's attach
 * face and render position.
 */
package com.jaldatix.goetyawaken.client.renderer;

import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.ShulkerServantModel;
import com.jaldatix.goetyawaken.client.renderer.layers.ShulkerServantHeadLayer;
import com.jaldatix.goetyawaken.common.entities.ally.ShulkerServant;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 潜影仆从渲染。按颜色选贴图（16 色，彩虹模式用白色贴图）并叠加头部装备层。
 */
public class ShulkerServantRenderer extends MobRenderer<ShulkerServant, ShulkerServantModel> {
    public static final ResourceLocation SHULKER_SERVANT_TEXTURE =
            new ResourceLocation("goetyawaken", "textures/entity/mob/golem/shulker/shulker_servant.png");
    /**
     * Holds one texture per dye, built in values() order but indexed by the dye's id, so each id
     * must match its position in values().
     */
    private static final ResourceLocation[] TEXTURE_LOCATIONS = Arrays.stream(DyeColor.values())
            .map(dye -> new ResourceLocation("goetyawaken", "textures/entity/mob/golem/shulker/shulker_servant_" + dye.m_41065_() + ".png"))
            .toArray(ResourceLocation[]::new);
    /** 彩虹模式下颜色切换间隔（刻）。 */
    private static final int RAINBOW_STEP_TICKS = 25;

    public ShulkerServantRenderer(EntityRendererProvider.Context context) {
        super(context, new ShulkerServantModel(context.m_174023_(ClientEventHandler.SHULKER_SERVANT_LAYER)), 0.0F);
        this.m_115326_(new ShulkerServantHeadLayer(this));
    }

    public ResourceLocation m_5478_(ShulkerServant entity) {
        return getTextureFor(entity);
    }

    /** 彩虹模式用白色贴图，否则按仆从颜色选贴图。 */
    public static ResourceLocation getTextureFor(ShulkerServant entity) {
        return entity.isRainbow()
                ? TEXTURE_LOCATIONS[DyeColor.WHITE.m_41060_()]
                : getTextureLocation(entity.getColor());
    }

    /**
     * partialTick is used as a running tick count: dividing it by RAINBOW_STEP_TICKS picks a color
     * step. The entity id shifts the cycle per servant, and floorMod keeps the sum within the
     * color range.
     */
    public static float[] rainbowColor(ShulkerServant entity, float partialTick) {
        int totalColors = DyeColor.values().length;
        int currentColor = Math.floorMod((int) (partialTick / RAINBOW_STEP_TICKS) + entity.m_19879_(), totalColors);
        int nextColor = (currentColor + 1) % totalColors;
        // Worked example with 16 colors, tick 60 and entity id 5: step 60/25 = 2, current color
        // (2+5) mod 16 = 7, next color 8, blend (60 % 25)/25 = 0.4. The result lies 40% of the way
        // from color 7 to color 8.
        float blend = (partialTick % RAINBOW_STEP_TICKS) / RAINBOW_STEP_TICKS;
        float[] current = DyeColor.m_41053_(currentColor).m_41068_();
        float[] next = DyeColor.m_41053_(nextColor).m_41068_();
        return new float[]{
                Mth.m_14179_(blend, current[0], next[0]),
                Mth.m_14179_(blend, current[1], next[1]),
                Mth.m_14179_(blend, current[2], next[2])
        };
    }

    public static ResourceLocation getTextureLocation(@Nullable DyeColor color) {
        return color == null ? SHULKER_SERVANT_TEXTURE : TEXTURE_LOCATIONS[color.m_41060_()];
    }

    /** 朝向加 180 度，再绕方块中心按附着面的反方向旋转。 */
    protected void m_7523_(ShulkerServant shulker, PoseStack poseStack, float ageTicks, float rotationYaw, float partialTick) {
        super.m_7523_(shulker, poseStack, ageTicks, rotationYaw + 180.0F, partialTick);
        // The two 0.5 translations bracket the rotation so it pivots half a block up; without
        // either one, the pivot moves to the entity origin.
        poseStack.m_85837_(0.0, 0.5, 0.0);
        poseStack.m_252781_(shulker.getAttachFace().m_122424_().m_253075_());
        poseStack.m_85837_(0.0, -0.5, 0.0);
    }

    /** 默认剔除未通过时，再检查从渲染位置到方块中心的包围盒是否在视锥内。 */
    public boolean m_5523_(ShulkerServant shulker, Frustum clippingHelper, double cameraX, double cameraY, double cameraZ) {
        if (super.m_5523_(shulker, clippingHelper, cameraX, cameraY, cameraZ)) return true;
        // The box spans from the render position at partial tick 0 to the center of the entity's
        // block, both raised by half the type's height. It then grows by half the width and half
        // the height on each side. With no render position, the check fails.
        return shulker.getRenderPosition(0.0F)
                .filter(pos -> {
                    EntityType<?> type = shulker.m_6095_();
                    float halfHeight = type.m_20679_() / 2.0F;
                    float halfWidth = type.m_20678_() / 2.0F;
                    Vec3 blockCenter = Vec3.m_82539_(shulker.m_20183_());
                    AABB aabb = new AABB(pos.f_82479_, pos.f_82480_ + halfHeight, pos.f_82481_,
                            blockCenter.f_82479_, blockCenter.f_82480_ + halfHeight, blockCenter.f_82481_);
                    return clippingHelper.m_113029_(aabb.m_82377_(halfWidth, halfHeight, halfWidth));
                })
                .isPresent();
    }

    public Vec3 m_7860_(ShulkerServant shulker, float partialTick) {
        // Uses the render position as the offset when one is present. Otherwise it uses the
        // parent's offset, which is computed in both cases.
        return shulker.getRenderPosition(partialTick).orElse(super.m_7860_(shulker, partialTick));
    }
}
