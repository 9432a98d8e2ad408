// Stand-in for Forge's RegisterShadersEvent (host loader, not available here).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus while the client (re)loads its shaders; each shader's callback runs once all are registered. */
public class RegisterShadersEvent extends Event {
    private final ResourceProvider resourceProvider;
    private final List<Map.Entry<ShaderInstance, Consumer<ShaderInstance>>> shaderList = new ArrayList<>();

    public RegisterShadersEvent(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public ResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    public void registerShader(ShaderInstance shaderInstance, Consumer<ShaderInstance> onLoaded) {
        shaderList.add(Map.entry(shaderInstance, onLoaded));
    }

    /** Called by the loader after the event was posted: hands each loaded shader to its callback. */
    public List<ShaderInstance> finishLoading() {
        List<ShaderInstance> loaded = new ArrayList<>();
        for (Map.Entry<ShaderInstance, Consumer<ShaderInstance>> entry : shaderList) {
            entry.getValue().accept(entry.getKey());
            loaded.add(entry.getKey());
        }
        return loaded;
    }
}
