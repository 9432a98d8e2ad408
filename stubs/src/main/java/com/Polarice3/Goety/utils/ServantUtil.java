// Stand-in for Goety's ServantUtil (parent mod, not available here).
package com.Polarice3.Goety.utils;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/** Helpers for servants. */
public class ServantUtil {
    /**
     * The owner puts a piece of armour on the servant: the armour goes into its slot (the old
     * piece is dropped) and one is used from the stack unless in creative mode. Anything else
     * gives the fallback result.
     */
    public static InteractionResult equipServantArmor(Player player, Mob servant, ItemStack stack, InteractionResult fallback) {
        if (stack.m_41720_() instanceof ArmorItem armor) {
            EquipmentSlot slot = armor.m_266204_().m_266308_();
            ItemStack old = servant.m_6844_(slot);
            if (!old.m_41619_()) {
                servant.m_19983_(old);
            }
            servant.m_8061_(slot, stack.m_41777_().m_41620_(1));
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            return InteractionResult.SUCCESS;
        }
        return fallback;
    }
}
