// Stand-in for Forge's RegisterGuiOverlaysEvent (host loader, not available here).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

/** Fired on the mod bus to build the HUD: each mod places its overlays, keyed by its mod id. */
public class RegisterGuiOverlaysEvent extends Event {
    private final List<NamedGuiOverlay> ordered = new ArrayList<>();

    /** Above every overlay registered so far. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        ordered.add(new NamedGuiOverlay(key(id), overlay));
    }

    /** Below every overlay registered so far. */
    public void registerBelowAll(String id, IGuiOverlay overlay) {
        ordered.add(0, new NamedGuiOverlay(key(id), overlay));
    }

    /** Right above the named overlay (above all when it is not there). */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        int index = indexOf(other);
        ordered.add(index < 0 ? ordered.size() : index + 1, new NamedGuiOverlay(key(id), overlay));
    }

    /** Right below the named overlay (below all when it is not there). */
    public void registerBelow(ResourceLocation other, String id, IGuiOverlay overlay) {
        int index = indexOf(other);
        ordered.add(Math.max(index, 0), new NamedGuiOverlay(key(id), overlay));
    }

    public List<NamedGuiOverlay> getOverlays() {
        return List.copyOf(ordered);
    }

    private int indexOf(ResourceLocation id) {
        for (int i = 0; i < ordered.size(); i++) {
            if (ordered.get(i).id().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static ResourceLocation key(String id) {
        return new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
    }
}
