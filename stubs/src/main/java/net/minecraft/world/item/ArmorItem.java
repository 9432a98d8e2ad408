// Stand-in for Minecraft's ArmorItem (host engine, not available here).
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/** A piece of armour, worn in the slot of its type. */
public class ArmorItem extends Item implements Equipable {
    private final ArmorItem.Type type;

    public ArmorItem(ArmorItem.Type type, Item.Properties properties) {
        super(properties);
        this.type = type;
    }

    /** getType */
    public ArmorItem.Type m_266204_() {
        return this.type;
    }

    /** getEquipmentSlot */
    public EquipmentSlot m_40402_() {
        return this.type.m_266308_();
    }

    /** The four kinds of armour and the slot each is worn in. */
    public enum Type {
        HELMET(EquipmentSlot.HEAD),
        CHESTPLATE(EquipmentSlot.CHEST),
        LEGGINGS(EquipmentSlot.LEGS),
        BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        /** getSlot */
        public EquipmentSlot m_266308_() {
            return this.slot;
        }
    }
}
