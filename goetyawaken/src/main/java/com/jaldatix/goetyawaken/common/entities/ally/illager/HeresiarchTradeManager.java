package com.jaldatix.goetyawaken.common.entities.ally.illager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Builds the offers of the cultist servants that trade with their owner (heresiarch and prophet
 * servants): a number of trades drawn without repeats from a fixed pool, each paid in emeralds.
 */
public final class HeresiarchTradeManager {
    public static final int DEFAULT_MAX_USES = 4;

    /** Emerald price, result, count, XP. */
    private static final Object[][] POOL = {
            {1, Items.f_42412_, 16, 2},
            {3, Items.f_42411_, 1, 5},
            {2, Items.f_42740_, 1, 5},
            {4, Items.f_42717_, 1, 10},
    };

    private HeresiarchTradeManager() {
    }

    public static MerchantOffers generateOffers(RandomSource random, int count) {
        return generateOffers(random, count, DEFAULT_MAX_USES);
    }

    /** At most the pool's size; each trade can be used maxUses times before a restock. */
    public static MerchantOffers generateOffers(RandomSource random, int count, int maxUses) {
        List<Object[]> pool = new ArrayList<>(List.of(POOL));
        MerchantOffers offers = new MerchantOffers();
        for (int i = 0; i < count && !pool.isEmpty(); ++i) {
            Object[] trade = pool.remove(random.m_188503_(pool.size()));
            offers.add(new MerchantOffer(new ItemStack(Items.f_42616_, (Integer) trade[0]),
                    new ItemStack((net.minecraft.world.item.Item) trade[1], (Integer) trade[2]), maxUses, (Integer) trade[3], 0.05F));
        }
        return offers;
    }
}
