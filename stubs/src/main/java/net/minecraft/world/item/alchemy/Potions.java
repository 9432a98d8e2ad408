// Stand-in for Minecraft's Potions (host engine, not available here).
package net.minecraft.world.item.alchemy;

/** The vanilla potions the mod names. */
public class Potions {
    /** EMPTY */
    public static final Potion f_43598_ = new Potion("empty");
    /** WATER */
    public static final Potion f_43599_ = new Potion("water");
}
