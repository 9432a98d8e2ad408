// Stand-in for Forge's ToolActions (host loader, not available here).
package net.minecraftforge.common;

import java.util.Set;

/** The tool actions the mod asks items about. */
public class ToolActions {
    public static final ToolAction FISHING_ROD_CAST = ToolAction.get("fishing_rod_cast");
    public static final Set<ToolAction> DEFAULT_FISHING_ROD_ACTIONS = Set.of(FISHING_ROD_CAST);
}
