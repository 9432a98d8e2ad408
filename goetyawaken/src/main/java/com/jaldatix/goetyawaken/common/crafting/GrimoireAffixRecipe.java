/*
 * A custom crafting recipe that appends a rolled affix to a grimoire, using grid materials tagged
 * GRIMOIRE_MATERIALS. matches checks the grid layout, and on the server it also stores the world
 * seed in an instance field. assemble later reads that field back and XORs it with a hash of the
 * grimoire and materials to get the roll seed. The stored seed therefore comes from whichever
 * server-side matches call ran last on this instance, and it stays 0 until one has run.
 */
package com.jaldatix.goetyawaken.common.crafting;

import com.jaldatix.goetyawaken.common.items.magic.GrimoireItem;
import com.jaldatix.goetyawaken.common.items.magic.grimoire.GrimoireAffixHelper;
import com.jaldatix.goetyawaken.init.ModTags;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public class GrimoireAffixRecipe extends CustomRecipe {

    /**
     * Shared by matches and assemble and holds only the latest value written.
     */
    private long cachedWorldSeed;

    public GrimoireAffixRecipe(ResourceLocation id, CraftingBookCategory category) {
        super(id, category);
    }

    public boolean matches(CraftingContainer inv, Level level) {
        ItemStack grimoire = ItemStack.f_41583_;
        int materialCount = 0;
        // For example, a grimoire plus two tagged materials passes this scan, but a second
        // grimoire or any untagged item returns false right away.
        for (int slot = 0; slot < inv.m_6643_(); ++slot) {
            ItemStack stack = inv.m_8020_(slot);
            if (stack.m_41619_()) continue;
            if (stack.m_41720_() instanceof GrimoireItem) {
                if (!grimoire.m_41619_()) return false;
                grimoire = stack;
            } else if (stack.m_204117_(ModTags.Items.GRIMOIRE_MATERIALS)) {
                ++materialCount;
            } else {
                return false;
            }
        }
        // Remember the world seed on the server so assembling can mix it into the roll
        if (!level.f_46443_) {
            this.cachedWorldSeed = level instanceof ServerLevel sl ? sl.m_7328_() : 0L;
        }
        // The recipe also fails once GrimoireAffixHelper.isFull reports the grimoire has no room
        // for more affixes.
        return !grimoire.m_41619_() && materialCount >= 1 && !GrimoireAffixHelper.isFull(grimoire);
    }

    public ItemStack assemble(CraftingContainer inv, net.minecraft.core.RegistryAccess registryAccess) {
        ItemStack grimoire = ItemStack.f_41583_;
        List<ItemStack> materials = new ArrayList<>();
        // Unlike matches, this loop does not check the material tag, because it relies on matches
        // having already rejected any other items.
        for (int slot = 0; slot < inv.m_6643_(); ++slot) {
            ItemStack stack = inv.m_8020_(slot);
            if (stack.m_41619_()) continue;
            if (stack.m_41720_() instanceof GrimoireItem) {
                grimoire = stack;
            } else {
                materials.add(stack);
            }
        }
        if (grimoire.m_41619_() || materials.isEmpty()) return ItemStack.f_41583_;
        ItemStack result = grimoire.m_41777_();
        long baseSeed = GrimoireAffixHelper.hashInput(result, materials);
        // With a cached seed of 0, as before any server-side matches call, the seed equals
        // baseSeed; in general each bit of baseSeed is flipped where cachedWorldSeed has a 1.
        long seed = cachedWorldSeed ^ baseSeed;
        GrimoireAffixHelper.rollAndAppendCrafting(result, materials, seed);
        return result;
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return (RecipeSerializer) ModRecipeSerializers.GRIMOIRE_AFFIX_RECIPE.get();
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        // Both this method and m_5818_ cast to CraftingContainer, so passing another container
        // type throws ClassCastException.
        return assemble((CraftingContainer) container, access);
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return matches((CraftingContainer) container, level);
    }
}
