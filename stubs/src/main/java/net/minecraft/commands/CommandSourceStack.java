// Stand-in for Minecraft's CommandSourceStack (host engine's command source, not available here).
package net.minecraft.commands;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, from where and in which level; a silent source sends no feedback. */
public class CommandSourceStack {
    private final Entity entity;
    private final Vec3 position;
    private final Level level;
    private final boolean silent;

    public CommandSourceStack(Entity entity, Vec3 position, Level level, boolean silent) {
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.silent = silent;
    }

    /** withSuppressedOutput */
    public CommandSourceStack m_81324_() {
        return new CommandSourceStack(entity, position, level, true);
    }

    /** getPosition */
    public Vec3 m_81371_() {
        return position;
    }

    /** getLevel */
    public Level m_81372_() {
        return level;
    }

    /** getEntity */
    public Entity m_81373_() {
        return entity;
    }

    public boolean isSilent() {
        return silent;
    }
}
