/*
 * Registers, on the client only, the baked-model layers and the renderers for this mod's entities
 * and block entities. It also replaces the renderers of some host-game and parent-mod mobs. Forge
 * calls registerLayerDefinitions and registerRenderers as static handlers on the mod bus. The
 * layer locations created by layer() link the two: a location given a definition in the first
 * handler is the one a renderer lambda in the second asks its context to bake. registerRenderers
 * records every type it hands to register() in a local set. Its last two loops then give
 * NoopEntityRenderer to each entry of this mod's two entity registers that is still missing from
 * that set, so any type left out of the calls above draws nothing rather than having no renderer
 * at all.
 */
package com.jaldatix.goetyawaken.client;

import com.jaldatix.goetyawaken.client.renderer.HostileTwilightGoatRenderer;
import com.jaldatix.goetyawaken.client.renderer.undead.BoneLordServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.undead.BoundMinisterRenderer;
import com.jaldatix.goetyawaken.client.model.ZombieMountaineerArmorModel;
import com.jaldatix.goetyawaken.client.renderer.undead.zombie.ZombieMountaineerServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.MountaineerRenderer;
import com.jaldatix.goetyawaken.client.renderer.undead.BoundPreacherRenderer;
import com.jaldatix.goetyawaken.client.model.ScarletVexModel;
import com.jaldatix.goetyawaken.client.renderer.undead.skeleton.ParchedRenderer;
import com.jaldatix.goetyawaken.client.renderer.undead.zombie.ZombieRoyalGuardServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.SoulBoundRoyalguardServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.SoulBoundRoyalguardRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.RoyalguardServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.IceCreeperRenderer;
import com.jaldatix.goetyawaken.client.renderer.undead.zombie.ZombieDarkguardRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.HostileRoyalguardRenderer;
import com.jaldatix.goetyawaken.client.renderer.StatueCreeperRenderer;
import com.jaldatix.goetyawaken.client.model.IceCreeperModel;
import com.jaldatix.goetyawaken.client.model.ZombieDarkguardModel;
import com.jaldatix.goetyawaken.client.model.RoyalguardModel;
import com.jaldatix.goetyawaken.GoetyAwaken;
import com.jaldatix.goetyawaken.client.model.CrusherArmorModel;
import com.jaldatix.goetyawaken.client.model.EndermiteServantModel;
import com.jaldatix.goetyawaken.client.model.FangTrapModel;
import com.jaldatix.goetyawaken.client.model.GargoyleStatueModel;
import com.jaldatix.goetyawaken.client.model.MiniGhastModel;
import com.jaldatix.goetyawaken.client.model.MountaineerArmorModel;
import com.jaldatix.goetyawaken.client.model.MountaineerServantArmorModel;
import com.jaldatix.goetyawaken.client.model.ParchedModel;
import com.jaldatix.goetyawaken.client.model.PillagerArmorModel;
import com.jaldatix.goetyawaken.client.model.PillagerServantArmorModel;
import com.jaldatix.goetyawaken.client.model.RitualCircleModel;
import com.jaldatix.goetyawaken.client.model.SilverfishServantModel;
import com.jaldatix.goetyawaken.client.model.SkeletonPillagerArmorModel;
import com.jaldatix.goetyawaken.client.model.SkeletonTowerGuardModel;
import com.jaldatix.goetyawaken.client.model.SoulBoundRoyalguardModel;
import com.jaldatix.goetyawaken.client.model.StatueCreeperModel;
import com.jaldatix.goetyawaken.client.model.TowerGuardModel;
import com.jaldatix.goetyawaken.client.model.VindicatorArmorModel;
import com.jaldatix.goetyawaken.client.model.VindicatorServantArmorModel;
import com.jaldatix.goetyawaken.client.model.WildfireStatueModel;
import com.jaldatix.goetyawaken.client.model.ZombieMountaineerModel;
import com.jaldatix.goetyawaken.client.model.ZombieVindicatorArmorModel;
import com.jaldatix.goetyawaken.client.model.illager.CroneServantModel;
import com.jaldatix.goetyawaken.client.model.illager.CursechanterModel;
import com.jaldatix.goetyawaken.client.model.illager.EnchanterModel;
import com.jaldatix.goetyawaken.client.model.illager.EnchanterServantModel;
import com.jaldatix.goetyawaken.client.model.undead.BoundEnchanterModel;
import com.jaldatix.goetyawaken.client.model.illager.EnviokerServantModel;
import com.jaldatix.goetyawaken.client.model.illager.IllusionerServantModel;
import com.jaldatix.goetyawaken.client.model.illager.PreacherServantModel;
import com.jaldatix.goetyawaken.client.model.illager.WitchLargeBrewModel;
import com.jaldatix.goetyawaken.client.model.undead.BlastingWraithModel;
import com.jaldatix.goetyawaken.client.model.undead.BoundEnviokerModel;
import com.jaldatix.goetyawaken.client.model.undead.BoundMinisterModel;
import com.jaldatix.goetyawaken.client.model.undead.BoundPreacherModel;
import com.jaldatix.goetyawaken.client.model.undead.BoundSorcererModel;
import com.jaldatix.goetyawaken.client.model.undead.necromancer.NamelessOneModel;
import com.jaldatix.goetyawaken.client.renderer.EmergingUndeadRenderer;
import com.jaldatix.goetyawaken.client.renderer.EndermiteServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.FangTrapRenderer;
import com.jaldatix.goetyawaken.client.renderer.ModCrusherRenderer;
import com.jaldatix.goetyawaken.client.renderer.ModCrusherServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.ModPillagerRenderer;
import com.jaldatix.goetyawaken.client.renderer.ModPillagerServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.ModVindicatorRenderer;
import com.jaldatix.goetyawaken.client.renderer.ModZombieVindicatorRenderer;
import com.jaldatix.goetyawaken.client.renderer.NoopEntityRenderer;
import com.jaldatix.goetyawaken.client.renderer.PoisonousPotatoSkeletonServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.PrisonEyeEntityRenderer;
import com.jaldatix.goetyawaken.client.renderer.RitualCircleRenderer;
import com.jaldatix.goetyawaken.client.renderer.SilverfishServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.TremorBlockRenderer;
import com.jaldatix.goetyawaken.client.renderer.TyphoonRenderer;
import com.jaldatix.goetyawaken.client.renderer.block.GargoyleStatueRenderer;
import com.jaldatix.goetyawaken.client.renderer.block.CreeperStatueRenderer;
import com.jaldatix.goetyawaken.client.renderer.block.ModBlockLayer;
import com.jaldatix.goetyawaken.client.renderer.block.NamelessChestRenderer;
import com.jaldatix.goetyawaken.client.renderer.block.ThreatBannerRenderer;
import com.jaldatix.goetyawaken.client.renderer.block.TriggerBlockRenderer;
import com.jaldatix.goetyawaken.client.renderer.block.VillagerStatueRenderer;
import com.jaldatix.goetyawaken.client.renderer.block.WildfireStatueRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.IllusionerServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.WitchLargeBrewRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.CroneServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.DeathFireRenderer;
import com.jaldatix.goetyawaken.client.renderer.DesertPlaguesCloudRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.WitchPotionFieldRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.WitchPotionPoolRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.CursechanterRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.EnchanterRenderer;
import com.jaldatix.goetyawaken.client.renderer.illager.EnchanterServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.undead.BoundEnchanterRenderer;
import com.jaldatix.goetyawaken.client.renderer.CorruptedSlimeRenderer;
import com.jaldatix.goetyawaken.client.renderer.ParchedServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.undead.skeleton.SkeletonTowerGuardServantRenderer;
import com.jaldatix.goetyawaken.client.renderer.layers.ArmorPlateModels;
import com.jaldatix.goetyawaken.client.renderer.undead.zombie.ZombieNeoIllagerRenderer;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import com.Polarice3.Goety.client.render.ModModelLayer;
import com.Polarice3.Goety.client.render.model.IllagerServantModel;
import com.jaldatix.goetyawaken.client.model.AngryMooshroomModel;
import com.jaldatix.goetyawaken.client.model.EndermanServantModel;
import com.jaldatix.goetyawaken.client.model.illager.TowerWitchModel;
import com.jaldatix.goetyawaken.client.model.undead.TowerWraithModel;
import com.jaldatix.goetyawaken.client.model.undead.necromancer.ParchedNecromancerModel;
import com.jaldatix.goetyawaken.client.model.undead.necromancer.WraithNecromancerModel;
import com.jaldatix.goetyawaken.client.renderer.EyeEntityRenderer;
import com.jaldatix.goetyawaken.client.renderer.ModelMobRenderer;
import com.jaldatix.goetyawaken.client.renderer.layers.TowerWitchBottleLayer;

import com.jaldatix.goetyawaken.common.blocks.ModBlockEntities;
import com.jaldatix.goetyawaken.common.entities.ModEntityType;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.SlimeModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The client's model layers and renderers: registers each layer with its model's body layer, and
 * each entity type and block-entity type with its renderer.
 */
@Mod.EventBusSubscriber(modid = GoetyAwaken.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEventHandler {
    /**
     * Shared layer keys, each built by layer() from one name with the "main" layer. A key must get
     * a definition in registerLayerDefinitions before any renderer bakes it, so adding a constant
     * here is not enough without a matching registerLayerDefinition call.
     */
    public static final ModelLayerLocation ANGLER_SERVANT_LAYER = layer("angler_servant");
    /**
     * A second key for the illusioner servant body; registerLayerDefinitions fills it from the
     * same IllusionerServantModel definition used for IllusionerServantModel.LAYER_LOCATION,
     * giving two keys with the same geometry.
     */
    public static final ModelLayerLocation ARCH_ILLUSIONER_SERVANT_SHADOW_LAYER = layer("arch_illusioner_servant_shadow");
    public static final ModelLayerLocation BLACKGUARD_LAYER = layer("blackguard");
    public static final ModelLayerLocation BLASTING_WRAITH_LAYER = layer("blasting_wraith");
    public static final ModelLayerLocation BOUND_ENCHANTER_LAYER = layer("bound_enchanter");
    public static final ModelLayerLocation BOUND_ENVIOKER_LAYER = layer("bound_envioker");
    public static final ModelLayerLocation BOUND_MINISTER_LAYER = layer("bound_minister");
    public static final ModelLayerLocation BOUND_PREACHER_LAYER = layer("bound_preacher");
    public static final ModelLayerLocation BOUND_SORCERER_LAYER = layer("bound_sorcerer");
    public static final ModelLayerLocation CAERBANNOG_RABBIT_SERVANT_LAYER = layer("caerbannog_rabbit_servant");
    public static final ModelLayerLocation CRONE_SERVANT_LAYER = layer("crone_servant");
    public static final ModelLayerLocation CURSECHANTER_LAYER = layer("cursechanter");
    public static final ModelLayerLocation ENCHANTER_LAYER = layer("enchanter");
    public static final ModelLayerLocation ENCHANTER_SERVANT_LAYER = layer("enchanter_servant");
    public static final ModelLayerLocation ENDERMITE_SERVANT_LAYER = layer("endermite_servant");
    public static final ModelLayerLocation ENVIOKER_SERVANT_LAYER = layer("envioker_servant");
    public static final ModelLayerLocation ICE_CREEPER_LAYER = layer("ice_creeper");
    /**
     * Named without the _LAYER suffix, yet used the same way: it holds the MiniGhastModel
     * definition and is baked both for that model and for the hostile giant ghast renderer below.
     */
    public static final ModelLayerLocation MINI_GHAST_HOSTILE = layer("mini_ghast_hostile");
    public static final ModelLayerLocation NAMELESS_ONE_LAYER = layer("nameless_one");
    /**
     * Filled from the same NamelessOneModel definition as NAMELESS_ONE_LAYER, so both keys bake to
     * the same part tree.
     */
    public static final ModelLayerLocation NAMELESS_ONE_SHADOW_LAYER = layer("nameless_one_shadow");
    public static final ModelLayerLocation PREACHER_SERVANT_LAYER = layer("preacher_servant");
    public static final ModelLayerLocation PROPHET_LAYER = layer("prophet");
    public static final ModelLayerLocation RIFT_EYE_LAYER = layer("rift_eye");
    public static final ModelLayerLocation ROYALGUARD_LAYER = layer("royalguard");
    public static final ModelLayerLocation SHULKER_SERVANT_LAYER = layer("shulker_servant");
    public static final ModelLayerLocation SILVERFISH_SERVANT_LAYER = layer("silverfish_servant");
    public static final ModelLayerLocation SKELETON_TOWER_GUARD_LAYER = layer("skeleton_tower_guard");
    public static final ModelLayerLocation SOUL_BOUND_ROYALGUARD_LAYER = layer("soul_bound_royalguard");
    public static final ModelLayerLocation TORMENTOR_SERVANT_LAYER = layer("tormentor_servant");
    public static final ModelLayerLocation TOWER_GUARD_LAYER = layer("tower_guard");
    public static final ModelLayerLocation VANGUARD_LAYER = layer("vanguard");
    public static final ModelLayerLocation VIZIER_CLONE_SERVANT_LAYER = layer("vizier_clone_servant");
    public static final ModelLayerLocation VIZIER_SERVANT_LAYER = layer("vizier_servant");

    /**
     * Builds a key under this mod's namespace through GoetyAwaken.location, always with the layer
     * name "main". For example, layer("tower_witch") is the key for the location of "tower_witch"
     * with layer "main". Keys built inline below by calling layer() with the same string in both
     * handlers only match because the name and the fixed "main" agree, so those strings must be
     * spelled alike in both places.
     */
    private static ModelLayerLocation layer(String name) {
        return new ModelLayerLocation(GoetyAwaken.location(name), "main");
    }

    /**
     * Pairs each layer key with the supplier of its mesh definition. These keys are what every
     * renderer lambda in registerRenderers later bakes through its context, so a key used there
     * without a line here has no geometry to bake.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Reuses the illusioner servant definition under the shadow key, the same definition
        // registered again at its own LAYER_LOCATION further down.
        event.registerLayerDefinition(ARCH_ILLUSIONER_SERVANT_SHADOW_LAYER, IllusionerServantModel::createBodyLayer);
        event.registerLayerDefinition(BLASTING_WRAITH_LAYER, BlastingWraithModel::createBodyLayer);
        event.registerLayerDefinition(BOUND_ENVIOKER_LAYER, BoundEnviokerModel::createBodyLayer);
        event.registerLayerDefinition(BOUND_MINISTER_LAYER, BoundMinisterModel::createBodyLayer);
        event.registerLayerDefinition(BOUND_PREACHER_LAYER, BoundPreacherModel::createBodyLayer);
        event.registerLayerDefinition(BOUND_SORCERER_LAYER, BoundSorcererModel::createBodyLayer);
        event.registerLayerDefinition(CRONE_SERVANT_LAYER, CroneServantModel::createBodyLayer);
        event.registerLayerDefinition(ENDERMITE_SERVANT_LAYER, EndermiteServantModel::createBodyLayer);
        event.registerLayerDefinition(ENVIOKER_SERVANT_LAYER, EnviokerServantModel::createBodyLayer);
        event.registerLayerDefinition(MINI_GHAST_HOSTILE, MiniGhastModel::createBodyLayer);
        // Fully qualified model classes are used here and below in place of imports; the
        // registration works the same way.
        event.registerLayerDefinition(VANGUARD_LAYER, com.jaldatix.goetyawaken.client.model.SkeletonVanguardModel::createBodyLayer);
        event.registerLayerDefinition(PROPHET_LAYER, com.jaldatix.goetyawaken.client.model.ProphetModel::createBodyLayer);
        event.registerLayerDefinition(RIFT_EYE_LAYER, com.jaldatix.goetyawaken.client.model.RiftEyeModel::createBodyLayer);
        event.registerLayerDefinition(NAMELESS_ONE_LAYER, NamelessOneModel::createBodyLayer);
        // Same definition as the line above, under a second key, so the shadow copy of the
        // nameless one has the same part layout as the body.
        event.registerLayerDefinition(NAMELESS_ONE_SHADOW_LAYER, NamelessOneModel::createBodyLayer);
        event.registerLayerDefinition(PREACHER_SERVANT_LAYER, PreacherServantModel::createBodyLayer);
        // The definition supplier is referenced under this name as it stands on the model class;
        // the layer it fills is the one the silverfish servant's model is baked from.
        event.registerLayerDefinition(SILVERFISH_SERVANT_LAYER, SilverfishServantModel::m_170928_);
        event.registerLayerDefinition(SKELETON_TOWER_GUARD_LAYER, SkeletonTowerGuardModel::createBodyLayer);
        event.registerLayerDefinition(SOUL_BOUND_ROYALGUARD_LAYER, SoulBoundRoyalguardModel::createBodyLayer);
        event.registerLayerDefinition(TOWER_GUARD_LAYER, TowerGuardModel::createBodyLayer);
        // From here on several layers use the LAYER_LOCATION constant each model class carries
        // instead of one of the keys above, so the code that bakes them must read the same
        // constant.
        event.registerLayerDefinition(FangTrapModel.LAYER_LOCATION, FangTrapModel::createBodyLayer);
        event.registerLayerDefinition(RitualCircleModel.LAYER_LOCATION, RitualCircleModel::createBodyLayer);
        event.registerLayerDefinition(ParchedModel.LAYER_LOCATION, ParchedModel::createBodyLayer);
        event.registerLayerDefinition(ZombieMountaineerModel.LAYER_LOCATION, ZombieMountaineerModel::createBodyLayer);
        event.registerLayerDefinition(com.jaldatix.goetyawaken.client.model.RampartCaptainModel.LAYER_LOCATION, com.jaldatix.goetyawaken.client.model.RampartCaptainModel::createBodyLayer);
        event.registerLayerDefinition(IllusionerServantModel.LAYER_LOCATION, IllusionerServantModel::createBodyLayer);
        event.registerLayerDefinition(StatueCreeperModel.LAYER_LOCATION, StatueCreeperModel::createBodyLayer);
        event.registerLayerDefinition(GargoyleStatueModel.LAYER_LOCATION, GargoyleStatueModel::createBodyLayer);
        event.registerLayerDefinition(WildfireStatueModel.LAYER_LOCATION, WildfireStatueModel::createBodyLayer);
        event.registerLayerDefinition(WitchLargeBrewModel.LAYER_LOCATION, WitchLargeBrewModel::createBodyLayer);
        event.registerLayerDefinition(CURSECHANTER_LAYER, CursechanterModel::createBodyLayer);
        // The threat banner layer takes its geometry from the host game's BannerRenderer supplier,
        // so its parts follow the stock banner layout.
        event.registerLayerDefinition(ThreatBannerRenderer.LAYER_LOCATION, BannerRenderer::m_173543_);
        // The nameless chest's key lives in ModBlockLayer and its definition comes from the
        // block-entity renderer class itself, not from a model class.
        event.registerLayerDefinition(ModBlockLayer.NAMELESS_CHEST, NamelessChestRenderer::createBodyLayer);
        event.registerLayerDefinition(ENCHANTER_LAYER, EnchanterModel::createBodyLayer);
        event.registerLayerDefinition(ENCHANTER_SERVANT_LAYER, EnchanterServantModel::createBodyLayer);
        event.registerLayerDefinition(BOUND_ENCHANTER_LAYER, BoundEnchanterModel::createBodyLayer);
        event.registerLayerDefinition(ANGLER_SERVANT_LAYER, com.jaldatix.goetyawaken.client.model.illager.AnglerServantModel::createBodyLayer);
        event.registerLayerDefinition(VIZIER_SERVANT_LAYER, com.jaldatix.goetyawaken.client.model.VizierServantModel::createBodyLayer);
        event.registerLayerDefinition(VIZIER_CLONE_SERVANT_LAYER, com.jaldatix.goetyawaken.client.model.VizierCloneServantModel::createBodyLayer);
        event.registerLayerDefinition(ROYALGUARD_LAYER, RoyalguardModel::createBodyLayer);
        // BLACKGUARD_LAYER is filled from ZombieDarkguardModel, so whatever bakes BLACKGUARD_LAYER
        // gets the darkguard geometry.
        event.registerLayerDefinition(BLACKGUARD_LAYER, ZombieDarkguardModel::createBodyLayer);
        event.registerLayerDefinition(ICE_CREEPER_LAYER, IceCreeperModel::createBodyLayer);
        event.registerLayerDefinition(com.jaldatix.goetyawaken.client.model.SeismicMonolithModel.LAYER_LOCATION, com.jaldatix.goetyawaken.client.model.SeismicMonolithModel::createBodyLayer);
        event.registerLayerDefinition(com.jaldatix.goetyawaken.client.model.illager.FangMasterModel.LAYER_LOCATION, com.jaldatix.goetyawaken.client.model.illager.FangMasterModel::createBodyLayer);
        event.registerLayerDefinition(TORMENTOR_SERVANT_LAYER, com.jaldatix.goetyawaken.client.model.illager.TormentorServantModel::createBodyLayer);
        event.registerLayerDefinition(ScarletVexModel.LAYER_LOCATION, ScarletVexModel::createBodyLayer);
        event.registerLayerDefinition(CAERBANNOG_RABBIT_SERVANT_LAYER, com.jaldatix.goetyawaken.client.model.CaerbannogRabbitServantModel::createBodyLayer);
        event.registerLayerDefinition(SHULKER_SERVANT_LAYER, com.jaldatix.goetyawaken.client.model.ShulkerServantModel::createBodyLayer);
        // These integration models are given their layers with no isModLoaded check, unlike their
        // renderers further down, which are only registered while their mod is present.
        event.registerLayerDefinition(com.jaldatix.goetyawaken.client.model.ally.Integration.HunterServantModel.LAYER_LOCATION, com.jaldatix.goetyawaken.client.model.ally.Integration.HunterServantModel::createBodyLayer);
        event.registerLayerDefinition(com.jaldatix.goetyawaken.client.model.ally.Integration.DameFortunaServantModel.MODEL, com.jaldatix.goetyawaken.client.model.ally.Integration.DameFortunaServantModel::createBodyLayer);
        event.registerLayerDefinition(com.jaldatix.goetyawaken.client.model.ally.Integration.FortunaDameCardModel.MODEL, com.jaldatix.goetyawaken.client.model.ally.Integration.FortunaDameCardModel::createBodyLayer);
        // Inline key; registerRenderers rebuilds it with layer("enderman_servant") both for the
        // enderman servant body and for the endersent servant, so the string must stay identical
        // in all three places.
        event.registerLayerDefinition(layer("enderman_servant"), EndermanServantModel::m_170542_);
        // Each inline key below matches a body() call in registerRenderers with the same name,
        // because body() derives the layer from that name.
        event.registerLayerDefinition(layer("pale_golem_servant"), com.jaldatix.goetyawaken.client.model.PaleGolemModel::createBodyLayer);
        event.registerLayerDefinition(layer("frozen_zombie"), com.jaldatix.goetyawaken.client.model.FrozenZombieModel::createBodyLayer);
        event.registerLayerDefinition(layer("jungle_zombie"), com.jaldatix.goetyawaken.client.model.JungleZombieModel::createBodyLayer);
        event.registerLayerDefinition(layer("ice_creeper_servant"), com.jaldatix.goetyawaken.client.model.IceCreeperServantModel::createBodyLayer);
        event.registerLayerDefinition(layer("obsidian_monolith_servant"), com.jaldatix.goetyawaken.client.model.ObsidianMonolithServantModel::createBodyLayer);
        // The angry mooshroom definition also serves the hostile angry mooshroom, which bakes this
        // same key with its own texture.
        event.registerLayerDefinition(layer("angry_mooshroom"), AngryMooshroomModel::m_170516_);
        // Besides the creeper servant, both spider creeder types bake this key with the host
        // game's CreeperModel, so the definition must carry the parts that model reads.
        event.registerLayerDefinition(layer("creeper_servant"), com.jaldatix.goetyawaken.client.model.CreeperServantModel::createBodyLayer);
        event.registerLayerDefinition(layer("poisonous_potato_creeper_servant"), com.jaldatix.goetyawaken.client.model.PoisonousPotatoCreeperServantModel::createBodyLayer);
        // Each of these four keys backs both the hostile mob and its servant counterpart in
        // registerRenderers, so changing a definition changes both.
        event.registerLayerDefinition(layer("tower_witch"), TowerWitchModel::createBodyLayer);
        event.registerLayerDefinition(layer("parched_necromancer"), ParchedNecromancerModel::createBodyLayer);
        event.registerLayerDefinition(layer("wraith_necromancer"), WraithNecromancerModel::createBodyLayer);
        event.registerLayerDefinition(layer("tower_wraith"), TowerWraithModel::createBodyLayer);
        // The armor plates are drawn by ArmorPlateLayer from its own store, not from the model set.
        ArmorPlateModels.register(CrusherArmorModel.LAYER_LOCATION, CrusherArmorModel.createBodyLayer());
        ArmorPlateModels.register(MountaineerArmorModel.LAYER_LOCATION, MountaineerArmorModel.createBodyLayer());
        ArmorPlateModels.register(MountaineerServantArmorModel.LAYER_LOCATION, MountaineerServantArmorModel.createBodyLayer());
        // The pillager and vindicator armor definitions come from the suppliers named here on
        // their model classes; the others come from each class's own createBodyLayer.
        ArmorPlateModels.register(PillagerArmorModel.LAYER_LOCATION, PillagerArmorModel.m_170689_());
        ArmorPlateModels.register(PillagerServantArmorModel.LAYER_LOCATION, PillagerServantArmorModel.createBodyLayer());
        ArmorPlateModels.register(SkeletonPillagerArmorModel.LAYER_LOCATION, SkeletonPillagerArmorModel.createBodyLayer());
        ArmorPlateModels.register(VindicatorArmorModel.LAYER_LOCATION, VindicatorArmorModel.m_170689_());
        ArmorPlateModels.register(VindicatorServantArmorModel.LAYER_LOCATION, VindicatorServantArmorModel.createBodyLayer());
        ArmorPlateModels.register(ZombieVindicatorArmorModel.LAYER_LOCATION, ZombieVindicatorArmorModel.createBodyLayer());
        ArmorPlateModels.register(ZombieMountaineerArmorModel.LAYER_LOCATION, ZombieMountaineerArmorModel.createBodyLayer());
    }

    /**
     * Registers renderers in a fixed order: block entities first, then this mod's entity types
     * through register(), then direct overrides of host-game and parent-mod types, then the
     * integration servants, and last the NoopEntityRenderer fallbacks. The lambdas passed here are
     * factories. They run when the game builds its renderers from these providers, not during this
     * call, so each layer they bake must already have a definition from registerLayerDefinitions.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Block-entity renderers go straight to the event and are not recorded in the set; no
        // fallback loop covers block entities, so a new block-entity type needs its own line here
        // to get a renderer.
        event.registerBlockEntityRenderer(ModBlockEntities.GARGOYLE_STATUE.get(), GargoyleStatueRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.VILLAGER_STATUE.get(), VillagerStatueRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.WILDFIRE_STATUE.get(), WildfireStatueRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.THREAT_BANNER.get(), ThreatBannerRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.CREEPER_STATUE.get(), CreeperStatueRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.NAMELESS_CHEST.get(), NamelessChestRenderer::new);
        // The invisible trigger blocks show their model to creative players only.
        event.registerBlockEntityRenderer(ModBlockEntities.WILDFIRE_GENERATOR_BLOCK_ENTITY.get(), TriggerBlockRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.DROWNED_NECROMANCER_GENERATOR_BLOCK_ENTITY.get(), TriggerBlockRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.RAVAGER_HUNT_TRIGGER_BLOCK_ENTITY.get(), TriggerBlockRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.WIGHT_BAIT_BLOCK_ENTITY.get(), TriggerBlockRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ELITE_HUNT_TRIGGER_BLOCK_ENTITY.get(), TriggerBlockRenderer::new);
        // The dark mender and shadow shrieker sit among the trigger types but have renderers of
        // their own.
        event.registerBlockEntityRenderer(ModBlockEntities.DARK_MENDER.get(), com.jaldatix.goetyawaken.client.renderer.block.DarkMenderRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.SHADOW_SHRIEKER.get(), com.jaldatix.goetyawaken.client.renderer.ShadowShriekerBlockRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.PROPHET_GENERATOR_BLOCK_ENTITY.get(), TriggerBlockRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.ENDERSENT_GENERATOR_BLOCK_ENTITY.get(), TriggerBlockRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.WRAITH_NECROMANCER_GENERATOR_BLOCK_ENTITY.get(), TriggerBlockRenderer::new);
        // Collects every entity type handed to register(), so the fallback loops at the end can
        // skip those types. Types registered straight through event.registerEntityRenderer are
        // never added.
        Set<EntityType<?>> registered = new HashSet<>();
        // The ritual circle and the aura circle share one renderer constructor; each type gets its
        // own renderer from it.
        register(event, registered, ModEntityType.RITUAL_CIRCLE.get(), RitualCircleRenderer::new);
        register(event, registered, ModEntityType.AURA_CIRCLE.get(), RitualCircleRenderer::new);
        register(event, registered, ModEntityType.ENDERMITE_SERVANT.get(), EndermiteServantRenderer::new);
        register(event, registered, ModEntityType.SILVERFISH_SERVANT.get(), SilverfishServantRenderer::new);
        // Every line in this run goes through register(), so each type is recorded and kept out of
        // the NoopEntityRenderer fallback.
        register(event, registered, ModEntityType.ZOMBIE_NEO_ILLAGER_SERVANT.get(), ZombieNeoIllagerRenderer::new);
        register(event, registered, ModEntityType.POISONOUS_POTATO_SKELETON_SERVANT.get(), PoisonousPotatoSkeletonServantRenderer::new);
        register(event, registered, ModEntityType.PRISON_EYE.get(), PrisonEyeEntityRenderer::new);
        register(event, registered, ModEntityType.TREMOR_BLOCK.get(), TremorBlockRenderer::new);
        register(event, registered, ModEntityType.TYPHOON.get(), TyphoonRenderer::new);
        register(event, registered, ModEntityType.EMERGING_UNDEAD.get(), EmergingUndeadRenderer::new);
        register(event, registered, ModEntityType.FANG_TRAP.get(), FangTrapRenderer::new);
        register(event, registered, ModEntityType.SKELETON_TOWER_GUARD_SERVANT.get(), SkeletonTowerGuardServantRenderer::new);
        register(event, registered, ModEntityType.ILLUSIONER_SERVANT.get(), IllusionerServantRenderer::new);
        register(event, registered, ModEntityType.ENCHANTER.get(), EnchanterRenderer::new);
        register(event, registered, ModEntityType.ENCHANTER_SERVANT.get(), EnchanterServantRenderer::new);
        register(event, registered, ModEntityType.BOUND_ENCHANTER.get(), BoundEnchanterRenderer::new);
        // The hostile, servant and bound cursechanter types all use CursechanterRenderer, so that
        // renderer must accept all three entity classes.
        register(event, registered, ModEntityType.CURSECHANTER.get(), CursechanterRenderer::new);
        register(event, registered, ModEntityType.CURSECHANTER_SERVANT.get(), CursechanterRenderer::new);
        register(event, registered, ModEntityType.BOUND_CURSECHANTER.get(), CursechanterRenderer::new);
        register(event, registered, ModEntityType.CORRUPTED_SLIME.get(), CorruptedSlimeRenderer::new);
        register(event, registered, ModEntityType.PARCHED_SERVANT.get(), ParchedServantRenderer::new);
        register(event, registered, ModEntityType.WITCH_LARGE_BREW.get(), WitchLargeBrewRenderer::new);
        register(event, registered, ModEntityType.WITCH_POTION_FIELD.get(), WitchPotionFieldRenderer::new);
        register(event, registered, ModEntityType.WITCH_POTION_POOL.get(), WitchPotionPoolRenderer::new);
        register(event, registered, ModEntityType.DEATH_FIRE.get(), DeathFireRenderer::new);
        register(event, registered, ModEntityType.CRONE_SERVANT.get(), CroneServantRenderer::new);
        // The desert plagues cloud gets a renderer of its own here, so it is drawn rather than
        // left to the fallback.
        register(event, registered, ModEntityType.DESERT_PLAGUES_CLOUD.get(), DesertPlaguesCloudRenderer::new);
        register(event, registered, ModEntityType.PROPHET.get(), com.jaldatix.goetyawaken.client.renderer.ProphetRenderer::new);
        register(event, registered, ModEntityType.PROPHET_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.illager.ProphetServantRenderer::new);
        register(event, registered, ModEntityType.RIFT_EYE.get(), com.jaldatix.goetyawaken.client.renderer.RiftEyeRenderer::new);
        register(event, registered, ModEntityType.ANGLER_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.illager.AnglerServantRenderer::new);
        // The angler's fishing hook has its own renderer, separate from the angler servant
        // registered on the line above.
        register(event, registered, ModEntityType.ANGLER_FISHING_HOOK.get(), com.jaldatix.goetyawaken.client.renderer.AnglerFishingHookRenderer::new);
        register(event, registered, ModEntityType.VIZIER_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.illager.VizierServantRenderer::new);
        register(event, registered, ModEntityType.VIZIER_CLONE_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.illager.VizierCloneServantRenderer::new);
        // The friendly and hostile statue creepers share StatueCreeperRenderer, so the two types
        // look the same.
        register(event, registered, ModEntityType.STATUE_CREEPER.get(), StatueCreeperRenderer::new);
        register(event, registered, ModEntityType.HOSTILE_STATUE_CREEPER.get(), StatueCreeperRenderer::new);
        register(event, registered, ModEntityType.HOSTILE_ROYALGUARD.get(), HostileRoyalguardRenderer::new);
        register(event, registered, ModEntityType.HOSTILE_RAMPART_CAPTAIN.get(), com.jaldatix.goetyawaken.client.renderer.HostileRampartCaptainRenderer::new);
        register(event, registered, ModEntityType.ZOMBIE_DARKGUARD.get(), ZombieDarkguardRenderer::new);
        register(event, registered, ModEntityType.ICE_CREEPER.get(), IceCreeperRenderer::new);
        register(event, registered, ModEntityType.ROYALGUARD_SERVANT.get(), RoyalguardServantRenderer::new);
        register(event, registered, ModEntityType.SOUL_BOUND_ROYALGUARD.get(), SoulBoundRoyalguardRenderer::new);
        register(event, registered, ModEntityType.SOUL_BOUND_ROYALGUARD_SERVANT.get(), SoulBoundRoyalguardServantRenderer::new);
        register(event, registered, ModEntityType.ZOMBIE_ROYAL_GUARD_SERVANT.get(), ZombieRoyalGuardServantRenderer::new);
        register(event, registered, ModEntityType.PARCHED.get(), ParchedRenderer::new);
        register(event, registered, ModEntityType.SEISMIC_MONOLITH.get(), com.jaldatix.goetyawaken.client.renderer.SeismicMonolithRenderer::new);
        register(event, registered, ModEntityType.BLASTING_WRAITH.get(), com.jaldatix.goetyawaken.client.renderer.undead.BlastingWraithRenderer::new);
        register(event, registered, ModEntityType.SILVERFISH_EGG.get(), com.jaldatix.goetyawaken.client.renderer.SilverfishEggRenderer::new);
        register(event, registered, ModEntityType.ENDERMITE_EGG.get(), com.jaldatix.goetyawaken.client.renderer.EndermiteEggRenderer::new);
        register(event, registered, ModEntityType.SULFUR_BEAM.get(), com.jaldatix.goetyawaken.client.renderer.SulfurBeamRenderer::new);
        // The rock cluster and the boulder cluster both use BoulderClusterRenderer.
        register(event, registered, ModEntityType.ROCK_CLUSTER.get(), com.jaldatix.goetyawaken.client.renderer.BoulderClusterRenderer::new);
        register(event, registered, ModEntityType.BOULDER_CLUSTER.get(), com.jaldatix.goetyawaken.client.renderer.BoulderClusterRenderer::new);
        register(event, registered, ModEntityType.MIRAGE_EYE.get(), com.jaldatix.goetyawaken.client.renderer.MirageEyeEntityRenderer::new);
        register(event, registered, ModEntityType.PURE_LIGHT.get(), com.jaldatix.goetyawaken.client.renderer.PureLightRenderer::new);
        register(event, registered, ModEntityType.FROST_SCYTHE_SLASH.get(), com.jaldatix.goetyawaken.client.renderer.FrostScytheSlashRenderer::new);
        // The no-block-break wither skull has its own renderer class here rather than the host
        // game's wither skull renderer.
        register(event, registered, ModEntityType.WITHER_SKULL_NO_BLOCK_BREAK.get(), com.jaldatix.goetyawaken.client.renderer.ModWitherSkullNoBlockBreakRenderer::new);
        register(event, registered, ModEntityType.TRACKING_FIREBALL.get(), com.jaldatix.goetyawaken.client.renderer.TrackingFireballRenderer::new);
        register(event, registered, ModEntityType.CORRUPTED_SOUL_BOLT.get(), com.jaldatix.goetyawaken.client.renderer.CorruptedSoulBoltRenderer::new);
        register(event, registered, ModEntityType.FLYING_AXE.get(), com.jaldatix.goetyawaken.client.renderer.FlyingAxeRenderer::new);
        register(event, registered, ModEntityType.FANG_MASTER.get(), com.jaldatix.goetyawaken.client.renderer.illager.FangMasterRenderer::new);
        register(event, registered, ModEntityType.FANG_MASTER_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.illager.FangMasterServantRenderer::new);
        register(event, registered, ModEntityType.BOUND_FANG_MASTER.get(), com.jaldatix.goetyawaken.client.renderer.illager.BoundFangMasterRenderer::new);
        register(event, registered, ModEntityType.TORMENTOR_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.illager.TormentorServantRenderer::new);
        register(event, registered, ModEntityType.FANG_TRAP_ARROW.get(), com.jaldatix.goetyawaken.client.renderer.FangTrapArrowRenderer::new);
        register(event, registered, ModEntityType.SHADOW_FANG.get(), com.jaldatix.goetyawaken.client.renderer.ShadowFangRenderer::new);
        register(event, registered, ModEntityType.BOUND_PREACHER.get(), BoundPreacherRenderer::new);
        // The apostle summon shares SummonPresentationRenderer with the two prophet summons
        // registered further down.
        register(event, registered, ModEntityType.SUMMON_APOSTLE_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.SummonPresentationRenderer::new);
        register(event, registered, ModEntityType.CAERBANNOG_RABBIT_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.CaerbannogRabbitServantRenderer::new);
        register(event, registered, ModEntityType.GIANT_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.GiantServantRenderer::new);
        register(event, registered, ModEntityType.SHULKER_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.ShulkerServantRenderer::new);
        // The hostile arch illusioner reuses the servant's renderer, so both types use
        // ArchIllusionerServantRenderer.
        register(event, registered, ModEntityType.ARCH_ILLUSIONER_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.illager.ArchIllusionerServantRenderer::new);
        register(event, registered, ModEntityType.ARCH_ILLUSIONER.get(), com.jaldatix.goetyawaken.client.renderer.illager.ArchIllusionerServantRenderer::new);
        register(event, registered, ModEntityType.ENVIOKER_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.illager.EnviokerServantRenderer::new);
        register(event, registered, ModEntityType.PREACHER_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.illager.PreacherServantRenderer::new);
        register(event, registered, ModEntityType.BOUND_SORCERER.get(), com.jaldatix.goetyawaken.client.renderer.undead.BoundSorcererRenderer::new);
        register(event, registered, ModEntityType.NAMELESS_ONE_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.ally.undead.necromancer.NamelessOneServantRenderer::new);
        // The hostile mountaineer gets MountaineerRenderer here, while the parent mod's
        // mountaineer servant is overridden further down with ModMountaineerServantRenderer.
        register(event, registered, ModEntityType.MOUNTAINEER.get(), MountaineerRenderer::new);
        register(event, registered, ModEntityType.ZOMBIE_MOUNTAINEER_SERVANT.get(), ZombieMountaineerServantRenderer::new);
        register(event, registered, ModEntityType.BOUND_MINISTER.get(), BoundMinisterRenderer::new);
        register(event, registered, ModEntityType.BOUND_ENVIOKER.get(), com.jaldatix.goetyawaken.client.renderer.undead.BoundEnviokerRenderer::new);
        register(event, registered, ModEntityType.BONE_LORD_SERVANT.get(), BoneLordServantRenderer::new);
        register(event, registered, ModEntityType.HOSTILE_TWILIGHT_GOAT.get(), HostileTwilightGoatRenderer::new);
        register(event, registered, ModEntityType.HOSTILE_TROPICAL_SLIME.get(), com.jaldatix.goetyawaken.client.renderer.HostileTropicalSlimeRenderer::new);
        // The mini ghast renderer is registered here; the hostile giant ghast further down instead
        // builds a ModelMobRenderer from the mini ghast layer and model.
        register(event, registered, ModEntityType.MINI_GHAST_HOSTILE.get(), com.jaldatix.goetyawaken.client.renderer.MiniGhastHostileRenderer::new);
        register(event, registered, ModEntityType.SKELETON_VANGUARD.get(), com.jaldatix.goetyawaken.client.renderer.undead.skeleton.SkeletonVanguardRenderer::new);
        register(event, registered, ModEntityType.HOSTILE_GNASHER.get(), com.jaldatix.goetyawaken.client.renderer.HostileGnasherRenderer::new);
        register(event, registered, ModEntityType.HOSTILE_TOWER_GUARD.get(), com.jaldatix.goetyawaken.client.renderer.illager.HostileTowerGuardRenderer::new);
        // The mobs with a model of their own draw it, with the layers written for them.
        register(event, registered, ModEntityType.ENDERMAN_SERVANT.get(), c -> body(c, "enderman_servant", EndermanServantModel::new).with(r -> new com.jaldatix.goetyawaken.client.renderer.layers.EndermanServantCarriedBlockLayer(r, c.m_234597_())));
        // Each body() line bakes the layer named by its string, builds the model from it and uses
        // the same string as texture name, so each needs a layer of that name in
        // registerLayerDefinitions.
        register(event, registered, ModEntityType.PALE_GOLEM_SERVANT.get(), c -> body(c, "pale_golem_servant", com.jaldatix.goetyawaken.client.model.PaleGolemModel::new));
        register(event, registered, ModEntityType.FROZEN_ZOMBIE.get(), c -> body(c, "frozen_zombie", com.jaldatix.goetyawaken.client.model.FrozenZombieModel::new));
        register(event, registered, ModEntityType.JUNGLE_ZOMBIE.get(), c -> body(c, "jungle_zombie", com.jaldatix.goetyawaken.client.model.JungleZombieModel::new));
        register(event, registered, ModEntityType.ICE_CREEPER_SERVANT.get(), c -> body(c, "ice_creeper_servant", com.jaldatix.goetyawaken.client.model.IceCreeperServantModel::new));
        register(event, registered, ModEntityType.OBSIDIAN_MONOLITH_SERVANT.get(), c -> body(c, "obsidian_monolith_servant", com.jaldatix.goetyawaken.client.model.ObsidianMonolithServantModel::new));
        register(event, registered, ModEntityType.ANGRY_MOOSHROOM.get(), c -> body(c, "angry_mooshroom", AngryMooshroomModel::new));
        // Bakes the angry mooshroom's layer and model but names a texture of its own, so the
        // hostile mooshroom differs from the friendly one only by its texture.
        register(event, registered, ModEntityType.HOSTILE_ANGRY_MOOSHROOM.get(), c -> stock(c, layer("angry_mooshroom"), AngryMooshroomModel::new, "hostile_angry_mooshroom"));
        register(event, registered, ModEntityType.CREEPER_SERVANT.get(), c -> body(c, "creeper_servant", com.jaldatix.goetyawaken.client.model.CreeperServantModel::new));
        register(event, registered, ModEntityType.POISONOUS_POTATO_CREEPER_SERVANT.get(), c -> body(c, "poisonous_potato_creeper_servant", com.jaldatix.goetyawaken.client.model.PoisonousPotatoCreeperServantModel::new));
        // The explicit type arguments fix T and M for stock(). Because the call is the receiver of
        // with(), it has no target type to infer them from. Without them, the
        // TowerWitchBottleLayer built from r would not match the TowerWitch model types.
        register(event, registered, ModEntityType.TOWER_WITCH.get(), c -> ClientEventHandler.<com.jaldatix.goetyawaken.common.entities.hostile.illager.TowerWitch, TowerWitchModel<com.jaldatix.goetyawaken.common.entities.hostile.illager.TowerWitch>>stock(c, layer("tower_witch"), TowerWitchModel::new, "tower_witch").with(r -> new TowerWitchBottleLayer<>(r, c)));
        // The servant bakes the same tower_witch layer and model class as the hostile witch and
        // gets the same bottle layer, but names the tower_witch_servant texture.
        register(event, registered, ModEntityType.TOWER_WITCH_SERVANT.get(), c -> ClientEventHandler.<com.jaldatix.goetyawaken.common.entities.ally.illager.TowerWitchServant, TowerWitchModel<com.jaldatix.goetyawaken.common.entities.ally.illager.TowerWitchServant>>stock(c, layer("tower_witch"), TowerWitchModel::new, "tower_witch_servant").with(r -> new TowerWitchBottleLayer<>(r, c)));
        // Uses the NAMELESS_ONE_LAYER constant instead of an inline key. The emissive layer draws
        // glow("nameless_one") over the body, which resolves to
        // textures/entity/nameless_one_glow.png under this mod's namespace.
        register(event, registered, ModEntityType.NAMELESS_ONE.get(), c -> ClientEventHandler.<com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.NamelessOne, NamelessOneModel<com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.NamelessOne>>stock(c, NAMELESS_ONE_LAYER, NamelessOneModel::new, "nameless_one")
                .with(r -> new com.jaldatix.goetyawaken.client.renderer.layers.NamelessOneEmissiveLayer(r, glow("nameless_one"))));
        // The parched necromancer and its servant bake the one parched_necromancer layer. Each has
        // its own texture, its own emissive layer class and its own glow file.
        register(event, registered, ModEntityType.PARCHED_NECROMANCER.get(), c -> ClientEventHandler.<com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.ParchedNecromancer, ParchedNecromancerModel<com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.ParchedNecromancer>>stock(c, layer("parched_necromancer"), ParchedNecromancerModel::new, "parched_necromancer")
                .with(r -> new com.jaldatix.goetyawaken.client.renderer.layers.ParchedNecromancerEmissiveLayer(r, glow("parched_necromancer"))));
        register(event, registered, ModEntityType.PARCHED_NECROMANCER_SERVANT.get(), c -> ClientEventHandler.<com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.ParchedNecromancerServant, ParchedNecromancerModel<com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.ParchedNecromancerServant>>stock(c, layer("parched_necromancer"), ParchedNecromancerModel::new, "parched_necromancer_servant")
                .with(r -> new com.jaldatix.goetyawaken.client.renderer.layers.ParchedNecromancerServantEmissiveLayer(r, glow("parched_necromancer_servant"))));
        // The wraith necromancer pair follows the same pattern, sharing the wraith_necromancer
        // layer, with separate textures and glow files.
        register(event, registered, ModEntityType.WRAITH_NECROMANCER.get(), c -> ClientEventHandler.<com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.WraithNecromancer, WraithNecromancerModel<com.jaldatix.goetyawaken.common.entities.hostile.undead.necromancer.WraithNecromancer>>stock(c, layer("wraith_necromancer"), WraithNecromancerModel::new, "wraith_necromancer")
                .with(r -> new com.jaldatix.goetyawaken.client.renderer.layers.WraithNecromancerEmissiveLayer(r, glow("wraith_necromancer"))));
        register(event, registered, ModEntityType.WRAITH_NECROMANCER_SERVANT.get(), c -> ClientEventHandler.<com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.WraithNecromancerServant, WraithNecromancerModel<com.jaldatix.goetyawaken.common.entities.ally.undead.necromancer.WraithNecromancerServant>>stock(c, layer("wraith_necromancer"), WraithNecromancerModel::new, "wraith_necromancer_servant")
                .with(r -> new com.jaldatix.goetyawaken.client.renderer.layers.WraithNecromancerServantEmissiveLayer(r, glow("wraith_necromancer_servant"))));
        // Typed against AbstractTowerWraith, so the model and glow layer handle any tower wraith
        // class; the glow file is hostile_tower_wraith_glow.png.
        register(event, registered, ModEntityType.HOSTILE_TOWER_WRAITH.get(), c -> ClientEventHandler.<com.jaldatix.goetyawaken.common.entities.ally.undead.tower_wraith.AbstractTowerWraith, TowerWraithModel<com.jaldatix.goetyawaken.common.entities.ally.undead.tower_wraith.AbstractTowerWraith>>stock(c, layer("tower_wraith"), TowerWraithModel::new, "hostile_tower_wraith")
                .with(r -> new com.jaldatix.goetyawaken.client.renderer.layers.TowerWraithGlowLayer(r, glow("hostile_tower_wraith"))));
        // The scarlet vex and the rampart captain bake the LAYER_LOCATION constants their model
        // classes carry, the same keys registerLayerDefinitions filled from those classes.
        register(event, registered, ModEntityType.SCARLET_VEX.get(), c -> stock(c, ScarletVexModel.LAYER_LOCATION, ScarletVexModel::new, "scarlet_vex"));
        register(event, registered, ModEntityType.RAMPART_CAPTAIN.get(), c -> stock(c, com.jaldatix.goetyawaken.client.model.RampartCaptainModel.LAYER_LOCATION, com.jaldatix.goetyawaken.client.model.RampartCaptainModel::new, "rampart_captain"));
        // The mobs and projectiles made from the host's or the parent mod's own get the renderer those use.
        register(event, registered, ModEntityType.VINDICATOR_CHEF.get(), ModVindicatorRenderer::new);
        // These three hostile variants use the parent mod's renderer classes directly, so they
        // look like the parent mod's own mobs.
        register(event, registered, ModEntityType.HOSTILE_WILDFIRE.get(), com.Polarice3.Goety.client.render.WildfireRenderer::new);
        register(event, registered, ModEntityType.HOSTILE_DROWNED_NECROMANCER.get(), com.Polarice3.Goety.client.render.DrownedNecromancerRenderer::new);
        register(event, registered, ModEntityType.HOSTILE_SNAPPER.get(), com.Polarice3.Goety.client.render.SnapperRenderer::new);
        // Two zombie servant types of this mod are drawn with the parent mod's
        // ZombieServantRenderer.
        register(event, registered, ModEntityType.JITB_ZOMBIE_SERVANT.get(), com.Polarice3.Goety.client.render.ZombieServantRenderer::new);
        register(event, registered, ModEntityType.POISONOUS_POTATO_ZOMBIE_SERVANT.get(), com.Polarice3.Goety.client.render.ZombieServantRenderer::new);
        // The ominous painting is drawn by the host game's painting renderer, so it renders as a
        // painting.
        register(event, registered, ModEntityType.OMINOUS_PAINTING.get(), net.minecraft.client.renderer.entity.PaintingRenderer::new);
        // Both arrows use the host game's TippableArrowRenderer, the renderer the game uses for
        // its own arrows.
        register(event, registered, ModEntityType.DEATH_ARROW.get(), net.minecraft.client.renderer.entity.TippableArrowRenderer::new);
        register(event, registered, ModEntityType.FIRE_RAIN_ARROW.get(), net.minecraft.client.renderer.entity.TippableArrowRenderer::new);
        // The venom acid pool reuses WitchPotionPoolRenderer, the renderer of the witch potion
        // pool above.
        register(event, registered, ModEntityType.VENOM_ACID_POOL.get(), WitchPotionPoolRenderer::new);
        // The cursechanter page is drawn through ThrownItemRenderer, as a flat thrown item.
        register(event, registered, ModEntityType.CURSECHANTER_PAGE.get(), net.minecraft.client.renderer.entity.ThrownItemRenderer::new);
        // An anonymous ArrowRenderer subclass for the ice spike. The overridden method ignores the
        // spike it is given and returns the one witch_ice_spike texture, so every spike looks the
        // same.
        register(event, registered, ModEntityType.WITCH_ICE_SPIKE.get(), c -> new net.minecraft.client.renderer.entity.ArrowRenderer<com.jaldatix.goetyawaken.common.entities.projectiles.WitchIceSpike>(c) {
            @Override
            public net.minecraft.resources.ResourceLocation m_5478_(com.jaldatix.goetyawaken.common.entities.projectiles.WitchIceSpike spike) {
                return GoetyAwaken.location("textures/entity/projectiles/witch_ice_spike.png");
            }
        });
        // The friendly and servant prophet summons share SummonPresentationRenderer with the
        // apostle summon above.
        register(event, registered, ModEntityType.SUMMON_PROPHET.get(), com.jaldatix.goetyawaken.client.renderer.SummonPresentationRenderer::new);
        register(event, registered, ModEntityType.SUMMON_PROPHET_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.SummonPresentationRenderer::new);
        register(event, registered, ModEntityType.DEATH_RAY.get(), com.jaldatix.goetyawaken.client.renderer.DeathRayRenderer::new);
        // The other projectiles and the eye show as their sprite, turned to the camera.
        register(event, registered, ModEntityType.OMINOUS_EYE.get(), c -> new EyeEntityRenderer<>(c, "textures/item/ominous_eye.png"));
        register(event, registered, ModEntityType.GIANT_GHAST_FIREBALL.get(), c -> new EyeEntityRenderer<>(c, "textures/entity/projectiles/giant_ghast_fireball.png"));
        register(event, registered, ModEntityType.GIANT_HELL_BLAST.get(), c -> new EyeEntityRenderer<>(c, "textures/entity/projectiles/giant_hell_blast.png"));
        register(event, registered, ModEntityType.MOD_PROJECTILE_TARGETED.get(), c -> new EyeEntityRenderer<>(c, "textures/entity/projectiles/chip.png"));
        register(event, registered, ModEntityType.FROST_SNOWBALL.get(), c -> new EyeEntityRenderer<>(c, "textures/entity/projectiles/frost_snowball.png"));
        register(event, registered, ModEntityType.NEW_SCATTER_BOMB.get(), c -> new EyeEntityRenderer<>(c, "textures/entity/projectiles/new_scatter_bomb.png"));
        register(event, registered, ModEntityType.MUSHROOM_SCATTER_BOMB.get(), c -> new EyeEntityRenderer<>(c, "textures/entity/projectiles/mushroom_scatter_bomb.png"));
        // The mobs with no model of their own and nothing to borrow one from take the plain body of their build.
        register(event, registered, ModEntityType.SPIDER_CREEDER.get(), c -> stock(c, layer("creeper_servant"), net.minecraft.client.model.CreeperModel::new, "spider_creeder"));
        register(event, registered, ModEntityType.HOSTILE_SPIDER_CREEDER.get(), c -> stock(c, layer("creeper_servant"), net.minecraft.client.model.CreeperModel::new, "hostile_spider_creeder"));
        // The endersent servant bakes the enderman_servant layer into the host game's
        // EndermanModel instead of EndermanServantModel, under its own texture.
        register(event, registered, ModEntityType.ENDERSENT_SERVANT.get(), c -> stock(c, layer("enderman_servant"), net.minecraft.client.model.EndermanModel::new, "endersent_servant"));
        // The hostile giant ghast uses the mini ghast's layer and model class, with its own
        // texture name.
        register(event, registered, ModEntityType.HOSTILE_GIANT_GHAST.get(), c -> stock(c, MINI_GHAST_HOSTILE, MiniGhastModel::new, "hostile_giant_ghast"));
        // The vanguard layer filled from SkeletonVanguardModel is baked here into a plain
        // HumanoidModel, so that definition must contain the parts HumanoidModel looks up.
        register(event, registered, ModEntityType.VANGUARD_CHAMPION.get(), c -> stock(c, VANGUARD_LAYER, HumanoidModel::new, "vanguard_champion"));
        register(event, registered, ModEntityType.HOSTILE_VANGUARD_CHAMPION.get(), c -> stock(c, VANGUARD_LAYER, HumanoidModel::new, "hostile_vanguard_champion"));
        // These four bake the host game's zombie layer into a HumanoidModel, taking the shape of a
        // stock humanoid body with their own texture names.
        register(event, registered, ModEntityType.WARDEN_SERVANT.get(), c -> stock(c, ModelLayers.ZOMBIE, HumanoidModel::new, "warden_servant"));
        register(event, registered, ModEntityType.SKULL_LORD_SERVANT.get(), c -> stock(c, ModelLayers.ZOMBIE, HumanoidModel::new, "skull_lord_servant"));
        register(event, registered, ModEntityType.MUSHROOM_MONSTROSITY.get(), c -> stock(c, ModelLayers.ZOMBIE, HumanoidModel::new, "mushroom_monstrosity"));
        register(event, registered, ModEntityType.MUSHROOM_MONSTROSITY_HOSTILE.get(), c -> stock(c, ModelLayers.ZOMBIE, HumanoidModel::new, "mushroom_monstrosity_hostile"));
        // Two servants bake the host game layer named by this field into a SlimeModel, each with
        // its own texture name.
        register(event, registered, ModEntityType.TOXIFIN_SERVANT.get(), c -> stock(c, ModelLayers.f_171241_, SlimeModel::new, "toxifin_servant"));
        register(event, registered, ModEntityType.PLAGUEWHALE_SLAB_SERVANT.get(), c -> stock(c, ModelLayers.f_171241_, SlimeModel::new, "plaguewhale_slab_servant"));
        // These four bake the parent mod's ILLAGER_SERVANT layer into IllagerServantModel, so they
        // share the parent's illager body and differ by texture.
        register(event, registered, ModEntityType.APOSTLE_SERVANT.get(), c -> stock(c, ModModelLayer.ILLAGER_SERVANT, IllagerServantModel::new, "apostle_servant"));
        register(event, registered, ModEntityType.HERESIARCH_SERVANT.get(), c -> stock(c, ModModelLayer.ILLAGER_SERVANT, IllagerServantModel::new, "heresiarch_servant"));
        register(event, registered, ModEntityType.WIND_CALLER.get(), c -> stock(c, ModModelLayer.ILLAGER_SERVANT, IllagerServantModel::new, "wind_caller"));
        register(event, registered, ModEntityType.RUBY_SORCERER.get(), c -> stock(c, ModModelLayer.ILLAGER_SERVANT, IllagerServantModel::new, "ruby_sorcerer"));
        // The armored vindicator replaces the host's own vindicator renderer.
        event.registerEntityRenderer(EntityType.VINDICATOR, ModVindicatorRenderer::new);
        // So do the armored pillager, and the parent mod's pillager servant and crushers.
        event.registerEntityRenderer(EntityType.PILLAGER, ModPillagerRenderer::new);
        // The parent mod's entity types are fully qualified because this class imports this mod's
        // own ModEntityType.
        event.registerEntityRenderer(com.Polarice3.Goety.common.entities.ModEntityType.PILLAGER_SERVANT.get(), ModPillagerServantRenderer::new);
        event.registerEntityRenderer(com.Polarice3.Goety.common.entities.ModEntityType.CRUSHER.get(), ModCrusherRenderer::new);
        event.registerEntityRenderer(com.Polarice3.Goety.common.entities.ModEntityType.CRUSHER_SERVANT.get(), ModCrusherServantRenderer::new);
        // The parent mod's zombie vindicator servant, skeleton pillager and mountaineer servant
        // are also given this mod's renderers.
        event.registerEntityRenderer(com.Polarice3.Goety.common.entities.ModEntityType.ZOMBIE_VINDICATOR_SERVANT.get(), ModZombieVindicatorRenderer::new);
        event.registerEntityRenderer(com.Polarice3.Goety.common.entities.ModEntityType.SKELETON_PILLAGER.get(), com.jaldatix.goetyawaken.client.renderer.ModSkeletonPillagerRenderer::new);
        event.registerEntityRenderer(com.Polarice3.Goety.common.entities.ModEntityType.MOUNTAINEER_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.ModMountaineerServantRenderer::new);
        // The parent's thrown sword, thrown by the envioker, the bound envioker and the vizier clone, is drawn as its sword.
        event.registerEntityRenderer(com.Polarice3.Goety.common.entities.ModEntityType.SWORD.get(), c -> new com.jaldatix.goetyawaken.client.renderer.ModSwordProjectileRenderer<>(c, c.m_174025_()));
        // The integration servants get their renderers only while their mod is loaded.
        if (com.jaldatix.goetyawaken.common.compat.ModLoadedUtil.isModLoaded("immersiveengineering")) {
            register(event, registered, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.BULWARK_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.ally.Integration.BulwarkServantRenderer::new);
            register(event, registered, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.FUSILIER_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.ally.Integration.FusilierServantRenderer::new);
        }
        if (com.jaldatix.goetyawaken.common.compat.ModLoadedUtil.isModLoaded("hunters_return")) {
            register(event, registered, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.HUNTER_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.ally.Integration.HunterServantRenderer::new);
        }
        // Each check stands alone, so any mix of the four mods may be loaded at once.
        if (com.jaldatix.goetyawaken.common.compat.ModLoadedUtil.isModLoaded("imitator")) {
            register(event, registered, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.IMITATOR_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.ally.Integration.ImitatorServantRenderer::new);
        }
        if (com.jaldatix.goetyawaken.common.compat.ModLoadedUtil.isModLoaded("meetyourfight")) {
            register(event, registered, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.DAME_FORTUNA_SERVANT.get(), com.jaldatix.goetyawaken.client.renderer.ally.Integration.DameFortunaServantRenderer::new);
        }
        // The other mods' servants with no renderer of their own take the plain body of their build.
        for (var type : java.util.List.of(com.jaldatix.goetyawaken.common.ModIntegrationRegistry.MASQUERADER_SERVANT, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.MASQUERADER_SERVANT_CLONE,
                com.jaldatix.goetyawaken.common.ModIntegrationRegistry.ARCHER_SERVANT, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.SKIRMISHER_SERVANT,
                com.jaldatix.goetyawaken.common.ModIntegrationRegistry.LEGIONER_SERVANT, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.COMMANDO_SERVANT)) {
            // The texture name comes from type.getId() through m_135815_, so each of these six
            // servants uses the texture named after its own registry id.
            register(event, registered, type.get(), c -> stock(c, ModModelLayer.ILLAGER_SERVANT, IllagerServantModel::new, type.getId().m_135815_()));
        }
        for (var type : java.util.List.of(com.jaldatix.goetyawaken.common.ModIntegrationRegistry.MAID_FAIRY_SERVANT, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.BELLRINGER_SERVANT,
                com.jaldatix.goetyawaken.common.ModIntegrationRegistry.ROSALYNE_SERVANT, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.ROSE_SPIRIT_SERVANT,
                com.jaldatix.goetyawaken.common.ModIntegrationRegistry.SHATTERED_SERVANT, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.STALKER_SERVANT)) {
            // Six servants from other mods take the host game's zombie layer and HumanoidModel,
            // with textures named from their ids the same way.
            register(event, registered, type.get(), c -> stock(c, ModelLayers.ZOMBIE, HumanoidModel::new, type.getId().m_135815_()));
        }
        for (var type : java.util.List.of(com.jaldatix.goetyawaken.common.ModIntegrationRegistry.SWAMPJAW_SERVANT, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.SCULK_CENTIPEDE_SERVANT,
                com.jaldatix.goetyawaken.common.ModIntegrationRegistry.SCULK_LEECH_SERVANT, com.jaldatix.goetyawaken.common.ModIntegrationRegistry.SHRIEK_WORM_SERVANT,
                com.jaldatix.goetyawaken.common.ModIntegrationRegistry.SLUDGE_SERVANT)) {
            // Five servants take the slime layer and SlimeModel, with textures named from their
            // ids.
            register(event, registered, type.get(), c -> stock(c, ModelLayers.f_171241_, SlimeModel::new, type.getId().m_135815_()));
        }
        // Fallback for the integration register, covering types whose renderer above was skipped
        // or was never written. It must run after every register() call, because the set is only
        // complete at this point.
        for (var entry : com.jaldatix.goetyawaken.common.ModIntegrationRegistry.ENTITY_TYPES.getEntries()) {
            if (!registered.contains(entry.get())) {
                // Registered straight to the event rather than through register(); nothing reads
                // the set after the last loop, so there is no need to record these.
                event.registerEntityRenderer(entry.get(), NoopEntityRenderer::new);
            }
        }
        // The rest are shown by their particles alone (and what they set in the world) and draw nothing.
        for (var entry : ModEntityType.ENTITY_TYPES.getEntries()) {
            if (!registered.contains(entry.get())) {
                event.registerEntityRenderer(entry.get(), NoopEntityRenderer::new);
            }
        }
    }

    /** A mob drawn by its own model, baked from the layer named after it, under its own texture. */
    private static <T extends Mob, M extends EntityModel<T>> ModelMobRenderer<T, M> body(EntityRendererProvider.Context context, String name, Function<ModelPart, M> model) {
        return stock(context, layer(name), model, name);
    }

    /** A mob drawn by the model baked from the layer given, under the texture named. */
    private static <T extends Mob, M extends EntityModel<T>> ModelMobRenderer<T, M> stock(EntityRendererProvider.Context context, ModelLayerLocation layer, Function<ModelPart, M> model, String texture) {
        return new ModelMobRenderer<>(context, model.apply(context.m_174023_(layer)), texture);
    }

    /** The glow texture drawn over the body of the type named. */
    private static net.minecraft.resources.ResourceLocation glow(String name) {
        return GoetyAwaken.location("textures/entity/" + name + "_glow.png");
    }

    /**
     * Registers the provider and records the type in the set, so the fallback loops skip it. The
     * wildcard EntityType<? extends T> lets a provider written for a supertype T serve a type of a
     * subclass, as with the shared tower wraith renderer.
     */
    private static <T extends Entity> void register(EntityRenderersEvent.RegisterRenderers event, Set<EntityType<?>> registered, EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        event.registerEntityRenderer(type, provider);
        // Runs after the event call, so only types that were actually passed to the event are
        // recorded.
        registered.add(type);
    }
}
