/*
 * Keeps a lazily built set of the items produced by recipes of one recipe type, so isCraftable
 * answers from a HashSet instead of scanning recipes on each call. The set is rebuilt when the
 * size of the recipe manager's collection changes, or on the next query after invalidate.
 */
package com.jaldatix.goetyawaken.client.screen.grid.view;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

/** 可通过合成配方得到的物品集合缓存（按配方数量失效）。 */
public final class CraftableItemCache {
    private static Set<Item> cache = null;
    /**
     * -1 marks that no build has happened yet; a real collection size is never negative, so it can
     * never match.
     */
    private static int lastRecipeCount = -1;

    private CraftableItemCache() {}

    /** 判断某物品是否可被配方合成。 */
    public static boolean isCraftable(Item item) {
        return getOrBuild().contains(item);
    }

    /** 主动失效缓存，下次查询时重建。 */
    public static void invalidate() {
        cache = null;
        lastRecipeCount = -1;
    }

    private static Set<Item> getOrBuild() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Without a client level there are no recipes to read; the empty result is not stored, so
        // the next call tries again.
        if (level == null) return Collections.emptySet();
        RecipeManager rm = level.m_7465_();
        int count = rm.m_44051_().size();
        if (cache != null && count == lastRecipeCount) return cache;

        Set<Item> set = new HashSet<>();
        for (Recipe<?> r : rm.m_44013_(RecipeType.f_44107_)) {
            try {
                // A recipe adds nothing if its result lookup throws, returns null, or returns a
                // stack for which m_41619_ is true.
                ItemStack out = r.m_8043_(level.m_9598_());
                if (out != null && !out.m_41619_()) set.add(out.m_41720_());
            } catch (Throwable ignored) {
                // 取结果出错的配方直接跳过
            }
        }
        cache = set;
        lastRecipeCount = count;
        return cache;
    }
}
