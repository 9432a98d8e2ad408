// Stand-in for the parent mod's ModModelLayer (parent mod, not available here).
package com.Polarice3.Goety.client.render;

import com.Polarice3.Goety.client.render.model.CrusherModel;
import com.Polarice3.Goety.client.render.model.IceBouquetModel;
import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.Polarice3.Goety.client.render.model.MountaineerModel;
import com.Polarice3.Goety.client.render.model.SkeletonVillagerModel;
import com.Polarice3.Goety.client.render.model.VillagerArmorModel;
import com.Polarice3.Goety.client.render.model.VillagerServantModel;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The parent mod's model layers, registered with their body layers when the client starts. */
@Mod.EventBusSubscriber(modid = "goety", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModModelLayer {
    public static final ModelLayerLocation CRUSHER = create("crusher");
    public static final ModelLayerLocation GNASHER = create("gnasher");
    public static final ModelLayerLocation ICE_BOUQUET = create("ice_bouquet");
    public static final ModelLayerLocation ILLAGER_SERVANT = create("illager_servant");
    public static final ModelLayerLocation MOUNTAINEER = create("mountaineer");
    public static final ModelLayerLocation SKELETON_VILLAGER_SERVANT = create("skeleton_villager_servant");
    public static final ModelLayerLocation SOUL_BOLT = create("soul_bolt");
    public static final ModelLayerLocation TROPICAL_SLIME_INNER = create("tropical_slime_inner");
    public static final ModelLayerLocation TROPICAL_SLIME_OUTER = create("tropical_slime_outer");
    public static final ModelLayerLocation VILLAGER_ARMOR_INNER = new ModelLayerLocation(new ResourceLocation("goety", "villager_armor"), "inner_armor");
    public static final ModelLayerLocation VILLAGER_ARMOR_OUTER = new ModelLayerLocation(new ResourceLocation("goety", "villager_armor"), "outer_armor");
    public static final ModelLayerLocation ZOMBIE_VILLAGER_SERVANT = create("zombie_villager_servant");

    private static ModelLayerLocation create(String name) {
        return new ModelLayerLocation(new ResourceLocation("goety", name), "main");
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(CRUSHER, CrusherModel::createBodyLayer);
        event.registerLayerDefinition(GNASHER, com.Polarice3.Goety.client.render.model.GnasherModel::createBodyLayer);
        event.registerLayerDefinition(ICE_BOUQUET, IceBouquetModel::createBodyLayer);
        event.registerLayerDefinition(ILLAGER_SERVANT, IllagerServantModel::createBodyLayer);
        event.registerLayerDefinition(MOUNTAINEER, MountaineerModel::createBodyLayer);
        event.registerLayerDefinition(SKELETON_VILLAGER_SERVANT, SkeletonVillagerModel::createBodyLayer);
        event.registerLayerDefinition(SOUL_BOLT, com.Polarice3.Goety.client.render.model.SoulBoltModel::createBodyLayer);
        event.registerLayerDefinition(TROPICAL_SLIME_INNER, net.minecraft.client.model.SlimeModel::m_170958_);
        event.registerLayerDefinition(TROPICAL_SLIME_OUTER, net.minecraft.client.model.SlimeModel::m_170961_);
        event.registerLayerDefinition(VILLAGER_ARMOR_INNER, () -> VillagerArmorModel.createArmorLayer(new CubeDeformation(0.5F)));
        event.registerLayerDefinition(VILLAGER_ARMOR_OUTER, () -> VillagerArmorModel.createArmorLayer(new CubeDeformation(1.0F)));
        event.registerLayerDefinition(ZOMBIE_VILLAGER_SERVANT, VillagerServantModel::createBodyLayer);
    }
}
