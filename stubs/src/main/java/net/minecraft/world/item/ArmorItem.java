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

    /** use: the piece is put on in its slot, and what was worn there goes to the hand. */
    @Override
    public net.minecraft.world.InteractionResultHolder<ItemStack> m_7203_(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        ItemStack worn = player.m_6844_(this.m_40402_());
        player.m_8061_(this.m_40402_(), held.m_41777_());
        player.m_21008_(hand, worn.m_41777_());
        return net.minecraft.world.InteractionResultHolder.m_19092_(worn.m_41619_() ? ItemStack.f_41583_ : worn, level.f_46443_);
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
