// Stand-in for Goety's ModEntityType (parent mod, not available here).
package com.Polarice3.Goety.common.entities;

import com.Polarice3.Goety.common.entities.ally.illager.raider.AllyVex;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The parent mod's entity types. */
public class ModEntityType {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "goety");

    public static final RegistryObject<EntityType<AllyVex>> VEX_SERVANT = ENTITY_TYPES.register("vex_servant",
            () -> EntityType.Builder.<AllyVex>of(AllyVex::new, MobCategory.MONSTER).sized(0.4F, 0.8F).fireImmune().build("goety:vex_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.PoisonBolt>> POISON_BOLT = ENTITY_TYPES.register("poison_bolt",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.PoisonBolt>of(com.Polarice3.Goety.common.entities.projectiles.PoisonBolt::new, MobCategory.MISC).sized(0.3125F, 0.3125F).build("goety:poison_bolt"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.PoisonQuill>> POISON_QUILL = ENTITY_TYPES.register("poison_quill",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.PoisonQuill>of(com.Polarice3.Goety.common.entities.projectiles.PoisonQuill::new, MobCategory.MISC).sized(0.5F, 0.5F).build("goety:poison_quill"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.RainArrow>> RAIN_ARROW = ENTITY_TYPES.register("rain_arrow",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.RainArrow>of(com.Polarice3.Goety.common.entities.projectiles.RainArrow::new, MobCategory.MISC).sized(0.5F, 0.5F).build("goety:rain_arrow"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.undead.zombie.DrownedServant>> DROWNED_SERVANT = ENTITY_TYPES.register("drowned_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.undead.zombie.DrownedServant>of(com.Polarice3.Goety.common.entities.ally.undead.zombie.DrownedServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("goety:drowned_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.ally.undead.skeleton.SunkenSkeletonServant>> SUNKEN_SKELETON_SERVANT = ENTITY_TYPES.register("sunken_skeleton_servant",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.ally.undead.skeleton.SunkenSkeletonServant>of(com.Polarice3.Goety.common.entities.ally.undead.skeleton.SunkenSkeletonServant::new, MobCategory.MONSTER).sized(0.6F, 1.99F).build("goety:sunken_skeleton_servant"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.SoulBolt>> SOUL_BOLT = ENTITY_TYPES.register("soul_bolt",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.SoulBolt>of(com.Polarice3.Goety.common.entities.projectiles.SoulBolt::new, MobCategory.MISC).sized(0.3125F, 0.3125F).build("goety:soul_bolt"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.WitherBolt>> WITHER_BOLT = ENTITY_TYPES.register("wither_bolt",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.WitherBolt>of(com.Polarice3.Goety.common.entities.projectiles.WitherBolt::new, MobCategory.MISC).sized(0.3125F, 0.3125F).build("goety:wither_bolt"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.NecroBolt>> NECRO_BOLT = ENTITY_TYPES.register("necro_bolt",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.NecroBolt>of(com.Polarice3.Goety.common.entities.projectiles.NecroBolt::new, MobCategory.MISC).sized(0.3125F, 0.3125F).build("goety:necro_bolt"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.SwordProjectile>> SWORD = ENTITY_TYPES.register("sword",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.SwordProjectile>of(com.Polarice3.Goety.common.entities.projectiles.SwordProjectile::new, MobCategory.MISC).sized(0.5F, 0.5F).build("goety:sword"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.SpellLightningBolt>> SPELL_LIGHTNING_BOLT = ENTITY_TYPES.register("spell_lightning_bolt",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.SpellLightningBolt>of(com.Polarice3.Goety.common.entities.projectiles.SpellLightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F).build("goety:spell_lightning_bolt"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.Fangs>> FANGS = ENTITY_TYPES.register("fangs",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.Fangs>of(com.Polarice3.Goety.common.entities.projectiles.Fangs::new, MobCategory.MISC).sized(0.5F, 0.8F).build("goety:fangs"));
    public static final RegistryObject<EntityType<com.Polarice3.Goety.common.entities.projectiles.MasterFangs>> MASTER_FANGS = ENTITY_TYPES.register("master_fangs",
            () -> EntityType.Builder.<com.Polarice3.Goety.common.entities.projectiles.MasterFangs>of(com.Polarice3.Goety.common.entities.projectiles.MasterFangs::new, MobCategory.MISC).sized(0.75F, 1.2F).build("goety:master_fangs"));
}
