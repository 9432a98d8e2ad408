// Stand-in for Minecraft's HumanoidMobRenderer (host renderer, not available here).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/** A humanoid mob: its head item and held items are drawn by layers. */
public abstract class HumanoidMobRenderer<T extends Mob, M extends HumanoidModel<T>> extends MobRenderer<T, M> {
    private static final ResourceLocation DEFAULT_LOCATION = new ResourceLocation("textures/entity/steve.png");

    public HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        this(context, model, shadowRadius, 1.0F, 1.0F, 1.0F);
    }

    public HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius, float scaleX, float scaleY, float scaleZ) {
        super(context, model, shadowRadius);
        this.m_115326_(new CustomHeadLayer<>(this, context.m_174027_(), scaleX, scaleY, scaleZ, context.m_234598_()));
        // No elytra layer is added between the head and hand layers, as Minecraft's
        // HumanoidMobRenderer does.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return DEFAULT_LOCATION;
    }
}
