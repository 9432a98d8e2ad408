/*
 * Draws a brew bottle on a tower witch model. The entity's towerWitchBottle byte picks the glass
 * texture and the liquid, and towerWitchColor tints the liquid. The parent model's poison part
 * decides whether anything is drawn at all.
 */
package com.jaldatix.goetyawaken.client.renderer.layers;

import com.jaldatix.goetyawaken.client.model.illager.TowerWitchModel;
import com.jaldatix.goetyawaken.client.model.illager.WitchLargeBrewModel;
import com.jaldatix.goetyawaken.client.renderer.illager.WitchBrewVisuals;
import com.jaldatix.goetyawaken.common.entities.ai.towerwitch.ITowerWitch;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Mob;

public class TowerWitchBottleLayer<T extends Mob, M extends TowerWitchModel<T>> extends RenderLayer<T, M> {
    private final WitchLargeBrewModel model;

    public TowerWitchBottleLayer(RenderLayerParent<T, M> parent, EntityRendererProvider.Context context) {
        super(parent);
        this.model = new WitchLargeBrewModel(context.m_174023_(WitchLargeBrewModel.LAYER_LOCATION));
    }

    @Override
    public void m_6494_(PoseStack stack, MultiBufferSource source, int light, T entity, float animationPosition, float animationSpeed, float partialTick, float pitch, float yaw, float roll) {
        // The cast throws ClassCastException for any entity that does not implement ITowerWitch,
        // so this layer belongs only on renderers of such mobs.
        ITowerWitch syncable = (ITowerWitch) entity;
        byte bottle = syncable.towerWitchBottle();
        // A bottle value of 0 means no bottle. This return and the one below both come before the
        // pose push, so the stack stays balanced.
        if (bottle == 0) {
            return;
        }
        // The bottle is also hidden whenever the poison part's f_233553_ is at or below 0.001, not
        // just when it is exactly zero.
        if (this.m_117386_().getPoison().f_233553_ <= 0.001F) {
            return;
        }

        // The push pairs with the pop at the end, so the offset from translateToBottle moves only
        // the glass and liquid and not later layers.
        stack.m_85836_();
        this.m_117386_().translateToBottle(stack);
        // The glass gets a tint of 1.0 in every channel, which keeps the texture's own colours.
        // The liquid is drawn after it with the synced colour.
        this.model.renderGlass(stack,
                source.m_6299_(RenderType.m_110473_(WitchBrewVisuals.glass(bottle))),
                light,
                OverlayTexture.f_118083_,
                1.0F,
                1.0F,
                1.0F,
                1.0F);
        WitchBrewVisuals.renderLiquid(this.model,
                stack,
                source,
                bottle,
                syncable.towerWitchColor());
        stack.m_85849_();
    }
}
