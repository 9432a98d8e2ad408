// Stand-in for the parent mod's main class (Goety, not available here).
package com.Polarice3.Goety;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.init.ModAttributes;
import com.Polarice3.Goety.init.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The parent mod's id and its ids; constructed by the loader, it hands its registers to the mod event bus. */
@Mod(Goety.MOD_ID)
public class Goety {
    public static final String MOD_ID = "goety";
    public static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(MOD_ID);

    public Goety() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEnchantments.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModAttributes.ATTRIBUTES.register(modEventBus);
        ModParticleTypes.PARTICLE_TYPES.register(modEventBus);
        com.Polarice3.Goety.common.entities.ModEntityType.ENTITY_TYPES.register(modEventBus);
        modEventBus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, net.minecraftforge.event.entity.EntityAttributeCreationEvent.class, event -> event.put(com.Polarice3.Goety.common.entities.ModEntityType.WIGHT.get(), com.Polarice3.Goety.common.entities.hostile.Wight.setCustomAttributes().m_22265_()));
        modEventBus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, net.minecraftforge.event.entity.EntityAttributeCreationEvent.class, Goety::servantAttributes);
        modEventBus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, net.minecraftforge.event.entity.EntityAttributeCreationEvent.class, event -> event.put(com.Polarice3.Goety.common.entities.ModEntityType.GULF_TENTACLE.get(), com.Polarice3.Goety.common.entities.neutral.GulfTentacle.setCustomAttributes().m_22265_()));
        com.Polarice3.Goety.common.effects.GoetyEffects.EFFECTS.register(modEventBus);
        com.Polarice3.Goety.common.items.ModItems.ITEMS.register(modEventBus);
        com.Polarice3.Goety.common.blocks.ModBlocks.BLOCKS.register(modEventBus);
        com.Polarice3.Goety.common.blocks.entities.ModBlockEntities.BLOCK_ENTITIES.register(modEventBus);
        com.Polarice3.Goety.common.crafting.ModRecipeSerializer.RECIPE_TYPES.register(modEventBus);
        com.Polarice3.Goety.common.crafting.ModRecipeSerializer.RECIPE_SERIALIZERS.register(modEventBus);
    }

    public static ResourceLocation location(String path) {
        return new ResourceLocation(MOD_ID, path);
    }

    /** The attributes of the servants and summons the mod spawns from the parent mod's entity types. */
    private static void servantAttributes(net.minecraftforge.event.entity.EntityAttributeCreationEvent event) {
        net.minecraft.world.entity.ai.attributes.AttributeSupplier undead = com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant.setCustomAttributes().m_22265_();
        net.minecraft.world.entity.ai.attributes.AttributeSupplier illager = net.minecraft.world.entity.Mob.m_21552_().m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 24.0D).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.35D).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, 5.0D).m_22265_();
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.ZOMBIE_SERVANT.get(), undead);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.ZOMBIE_VILLAGER_SERVANT.get(), undead);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.ZOMBIE_VINDICATOR_SERVANT.get(), undead);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.BLACKGUARD_SERVANT.get(), com.Polarice3.Goety.common.entities.ally.undead.zombie.BlackguardServant.setCustomAttributes().m_22265_());
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.BLACKGUARD_VARIANT_SERVANT.get(), com.Polarice3.Goety.common.entities.ally.undead.zombie.BlackguardServant.setCustomAttributes().m_22265_());
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.SKELETON_SERVANT.get(), undead);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.WITHER_SKELETON_SERVANT.get(), undead);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.ZPIGLIN_SERVANT.get(), com.Polarice3.Goety.common.entities.neutral.ZPiglinServant.setCustomAttributes().m_22265_());
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.ZPIGLIN_BRUTE_SERVANT.get(), com.Polarice3.Goety.common.entities.neutral.ZPiglinBruteServant.setCustomAttributes().m_22265_());
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.INFERNO.get(), com.Polarice3.Goety.common.entities.hostile.servants.Inferno.setCustomAttributes().m_22265_());
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.HERETIC_SERVANT.get(), illager);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.PILLAGER_SERVANT.get(), illager);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.MOUNTAINEER_SERVANT.get(), illager);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.SKELETON_PILLAGER.get(), undead);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.VINDICATOR_SERVANT.get(), illager);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.CRUSHER_SERVANT.get(), com.Polarice3.Goety.common.entities.hostile.illagers.Crusher.setCustomAttributes().m_22265_());
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.CRUSHER.get(), com.Polarice3.Goety.common.entities.hostile.illagers.Crusher.setCustomAttributes().m_22265_());
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.ENVIOKER.get(), net.minecraft.world.entity.monster.Monster.m_33035_().m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 24.0D).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.5D).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, 5.0D).m_22265_());
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.WITHER_NECROMANCER.get(), net.minecraft.world.entity.monster.Monster.m_33035_().m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 100.0D).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22279_, 0.25D).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, 6.0D).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22277_, 32.0D).m_22265_());
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.MAVERICK_SERVANT.get(), illager);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.WARLOCK_SERVANT.get(), illager);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.WITCH_SERVANT.get(), illager);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.REPROBATE_SERVANT.get(), illager);
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.TRAMPLER_SERVANT.get(), com.Polarice3.Goety.common.entities.ally.TramplerServant.setCustomAttributes().m_22265_());
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.BURNING_HOGLIN.get(), com.Polarice3.Goety.common.entities.neutral.BurningHoglin.setCustomAttributes().m_22265_());
        event.put(com.Polarice3.Goety.common.entities.ModEntityType.VEX_SERVANT.get(), net.minecraft.world.entity.Mob.m_21552_().m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_, 14.0D).m_22268_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_, 4.0D).m_22265_());
    }
}
