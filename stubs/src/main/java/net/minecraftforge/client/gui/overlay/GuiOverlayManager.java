// Stand-in for Forge's GuiOverlayManager (host loader, not available here).
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** The HUD overlays in drawing order, as RegisterGuiOverlaysEvent left them. */
public final class GuiOverlayManager {
    private static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();

    private GuiOverlayManager() {
    }

    public static List<NamedGuiOverlay> getOverlays() {
        return List.copyOf(OVERLAYS);
    }

    @Nullable
    public static NamedGuiOverlay findOverlay(ResourceLocation id) {
        return OVERLAYS.stream().filter(o -> o.id().equals(id)).findFirst().orElse(null);
    }

    /** Called by the loader with the order the registration event built. */
    public static void init(List<NamedGuiOverlay> overlays) {
        OVERLAYS.clear();
        OVERLAYS.addAll(overlays);
    }
}
