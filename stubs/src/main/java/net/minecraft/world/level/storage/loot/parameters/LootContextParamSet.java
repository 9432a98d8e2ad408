// Stand-in for Minecraft's LootContextParamSet (host engine, not available here).
package net.minecraft.world.level.storage.loot.parameters;

/** The kind of loot roll (which parameters it takes); only its name is kept here. */
public class LootContextParamSet {
    private final String name;

    public LootContextParamSet(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
