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
}
