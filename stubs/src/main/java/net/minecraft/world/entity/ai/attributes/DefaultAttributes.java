// Stand-in for Minecraft's DefaultAttributes (host engine, not available here).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** The attribute suppliers of the living entity types, filled by EntityAttributeCreationEvent. */
public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.f_20501_, net.minecraft.world.entity.monster.Zombie.m_34328_().m_22265_());
        SUPPLIERS.put(EntityType.VINDICATOR, net.minecraft.world.entity.monster.Vindicator.m_34104_().m_22265_());
        SUPPLIERS.put(EntityType.VILLAGER, net.minecraft.world.entity.Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5D).m_22268_(Attributes.f_22277_, 48.0D).m_22265_());
        SUPPLIERS.put(EntityType.PILLAGER, net.minecraft.world.entity.monster.Pillager.m_33307_().m_22265_());
    }

    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    /** getSupplier: an empty supplier for a type nobody gave attributes. */
    public static AttributeSupplier getSupplier(EntityType<? extends LivingEntity> type) {
        return suppliers().getOrDefault(type, new AttributeSupplier(Map.of()));
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return suppliers().containsKey(type);
    }

    /** The player's attributes hold Forge's reach, so they are built once Forge's attributes are registered. */
    private static Map<EntityType<? extends LivingEntity>, AttributeSupplier> suppliers() {
        if (!SUPPLIERS.containsKey(EntityType.PLAYER) && net.minecraftforge.common.ForgeMod.ENTITY_REACH.isPresent()) {
            SUPPLIERS.put(EntityType.PLAYER, net.minecraft.world.entity.player.Player.createAttributes().m_22265_());
        }
        return SUPPLIERS;
    }
}
