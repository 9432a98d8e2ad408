/*
 * Renders zombie neo-illagers on the illager servant model layer, with hierarchical armour and
 * held items layered on top. They are scaled to 15/16, and the texture is picked by isMagic(). The
 * parent's condition in m_5936_ is also made true while the illager converts underwater.
 */
package com.jaldatix.goetyawaken.client.renderer.undead.zombie;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.layer.HierarchicalArmorLayer;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.ZombieNeoIllagerModel;
import com.jaldatix.goetyawaken.common.entities.ally.undead.zombie.ZombieNeoIllager;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class ZombieNeoIllagerRenderer extends MobRenderer<ZombieNeoIllager, ZombieNeoIllagerModel> {
    protected static final ResourceLocation TEXTURE = GoetyAwaken.location("textures/entity/mob/undead/zombie/zombie_neollager.png");
    protected static final ResourceLocation MAGIC = GoetyAwaken.location("textures/entity/mob/undead/zombie/zombie_neollager_magic.png");

    public ZombieNeoIllagerRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieNeoIllagerModel(context.m_174023_(ModModelLayer.ILLAGER_SERVANT)), 0.5F);
        // The raw RenderLayer cast lets the layer be added even though its generic type does not
        // match this renderer's.
        this.m_115326_((RenderLayer) new HierarchicalArmorLayer(this, context));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    protected void m_7546_(ZombieNeoIllager illager, PoseStack poseStack, float partialTick) {
        float scale = 0.9375F;
        poseStack.m_85841_(scale, scale, scale);
    }

    protected boolean m_5936_(ZombieNeoIllager illager) {
        // The OR keeps every case the parent already accepts and adds only the
        // underwater-conversion case.
        return super.m_5936_(illager) || illager.isUnderWaterConverting();
    }

    public ResourceLocation m_5478_(ZombieNeoIllager illager) {
        // Magic illagers get the magic texture, and all others get the plain one.
        return illager.isMagic() ? MAGIC : TEXTURE;
    }
}
