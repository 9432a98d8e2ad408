/*
 * Draws cursechanter-type mobs of any Mob subtype T with one shared model, picking a texture from
 * the entity's class and state. The constructor stacks three layers on the model: a glow layer, a
 * hierarchical armor layer and a held-item layer. The held-item layer asks the mob, through
 * ICursechanter, whether its crossed-arms animation is playing. A fixed scale step shrinks every
 * instance before the model is drawn.
 */
package com.jaldatix.goetyawaken.client.renderer.illager;

import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.ClientEventHandler;
import com.jaldatix.goetyawaken.client.model.illager.CursechanterModel;
import com.jaldatix.goetyawaken.common.entities.ai.cursechanter.ICursechanter;
import com.jaldatix.goetyawaken.common.entities.ally.illager.CursechanterServant;
import com.jaldatix.goetyawaken.common.entities.ally.undead.BoundCursechanter;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

public class CursechanterRenderer<T extends Mob> extends MobRenderer<T, CursechanterModel<T>> {
    /**
     * The four textures are resolved once through GoetyAwaken.location and shared by all renderer
     * instances; m_5478_ only chooses among them.
     */
    private static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/cursechanter/cursechanter.png");
    private static final ResourceLocation SERVANT_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/cursechanter/cursechanter_servant.png");
    private static final ResourceLocation BOUND_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/cursechanter/bound_cursechanter.png");
    private static final ResourceLocation BOUND_CASTING_TEXTURE = GoetyAwaken.location("textures/entity/mob/illager/cursechanter/bound_cursechanter_casting.png");

    public CursechanterRenderer(EntityRendererProvider.Context context) {
        // The model is baked from CURSECHANTER_LAYER; 0.5F is the shadow radius passed to
        // MobRenderer.
        super(context, new CursechanterModel<>(context.m_174023_(ClientEventHandler.CURSECHANTER_LAYER)), 0.5F);
        this.m_115326_(new CursechanterGlowLayer<>(this));
        this.m_115326_(new HierarchicalArmorLayer(this, context));
        this.m_115326_(new ItemInHandLayer<T, CursechanterModel<T>>(this, context.m_234598_()) {
            // Held items draw only for ICursechanter mobs; any other Mob type T fails the
            // instanceof test and never shows anything in hand.
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T mob, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float partialTicks) {
                // Held items are hidden while the arms are crossed
                if (mob instanceof ICursechanter cursechanter && !cursechanter.isCrossedArmsAnimation()) {
                    super.m_6494_(poseStack, buffer, packedLight, mob, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks);
                }
            }
        });
    }

    @Override
    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
        // Scaling all three axes by 0.9375 draws a model built at full size at 15/16 of that size.
        float scale = 0.9375F;
        poseStack.m_85841_(scale, scale, scale);
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        // Bound is tested before servant, so a BoundCursechanter always gets a bound texture, and
        // the casting variant replaces it while isCasting() is true.
        if (entity instanceof BoundCursechanter cursechanter) {
            return cursechanter.isCasting() ? BOUND_CASTING_TEXTURE : BOUND_TEXTURE;
        }
        if (entity instanceof CursechanterServant servant) {
            // A hostile servant reuses the base texture and a non-hostile one gets the servant
            // look; for example, isHostile() returning true yields TEXTURE.
            return servant.isHostile() ? TEXTURE : SERVANT_TEXTURE;
        }
        // Any other Mob, including a plain cursechanter, falls back to the base texture.
        return TEXTURE;
    }
}
