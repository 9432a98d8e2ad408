// Stand-in for Minecraft's MerchantOffers (host engine, not available here).
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/** A merchant's list of offers, saved as a "Recipes" list. */
public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffers() {
    }

    public MerchantOffers(CompoundTag tag) {
        ListTag list = tag.m_128437_("Recipes", 10);
        for (int i = 0; i < list.size(); ++i) {
            this.add(new MerchantOffer(list.m_128728_(i)));
        }
    }

    /** createTag */
    public CompoundTag m_45388_() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();
        for (MerchantOffer offer : this) {
            list.add(offer.m_45384_());
        }
        tag.m_128365_("Recipes", list);
        return tag;
    }
}
