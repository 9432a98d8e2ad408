// Stand-in for Minecraft's Structure (host engine, not available here): only its kind is named here.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
