// Stand-in for Curios' ICurioItem (accessory slot mod, not available here).
package top.theillusivec4.curios.api.type.capability;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;

/** An item worn in a curio slot: ticks while worn, gives attribute modifiers per slot. */
public interface ICurioItem {
    /** Called every tick while worn. */
    default void curioTick(SlotContext slotContext, ItemStack stack) {
    }

    /** Whether using the item (right-click) puts it on; not unless the item says so. */
    default boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return false;
    }

    /** The modifiers the worn item gives; none unless the item says so. */
    default Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        return HashMultimap.create();
    }

    /** The attribute lines of the tooltip, as the item wants them shown. */
    default List<Component> getAttributesTooltip(List<Component> tooltips, ItemStack stack) {
        return tooltips;
    }
}
