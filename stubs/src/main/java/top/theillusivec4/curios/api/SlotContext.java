// Stand-in for Curios' SlotContext (accessory slot mod, not available here).
package top.theillusivec4.curios.api;

import net.minecraft.world.entity.LivingEntity;

/** Where a curio sits: the slot type, the wearer and the slot index. */
public record SlotContext(String identifier, LivingEntity entity, int index, boolean cosmetic, boolean visible) {
}
