package com.jaldatix.goetyawaken.common.items;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.items.curios.SingleStackItem;
import com.Polarice3.Goety.utils.CuriosFinder;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** The catacombs reliquary, a curio: the servants of whoever wears it do not burn in the sun. */
public class CatacombsReliquaryItem extends SingleStackItem {
    /** Whether the mob serves an owner who wears the reliquary. */
    public static boolean isFireImmune(Mob mob) {
        LivingEntity owner = mob instanceof IOwned owned ? owned.getTrueOwner() : null;
        return owner != null && CuriosFinder.hasCurio(owner, ModItems.CATACOMBS_RELIQUARY.get());
    }
}
