// Stand-in for Minecraft's CraftingBookCategory (host engine, not available here).
package net.minecraft.world.item.crafting;

import java.util.Locale;

/** The recipe book tab of a crafting recipe. */
public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The category of a name, or the fallback when the name is unknown or null. */
    public static CraftingBookCategory byName(String name, CraftingBookCategory fallback) {
        for (CraftingBookCategory category : values()) {
            if (category.getSerializedName().equals(name)) {
                return category;
            }
        }
        return fallback;
    }
}
