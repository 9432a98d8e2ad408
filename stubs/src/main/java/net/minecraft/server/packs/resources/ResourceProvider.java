// Stand-in for Minecraft's ResourceProvider (host engine, not available here).
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Looks a resource up by id; the class-path one reads assets/<namespace>/<path>. */
@FunctionalInterface
public interface ResourceProvider {
    Optional<Resource> getResource(ResourceLocation location);

    default Resource getResourceOrThrow(ResourceLocation location) throws FileNotFoundException {
        return getResource(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
    }

    default InputStream open(ResourceLocation location) throws java.io.IOException {
        return getResourceOrThrow(location).open();
    }

    /** The client's resources as the game ships them: the assets folders on the class path. */
    static ResourceProvider fromClassPath(ClassLoader loader) {
        return location -> {
            String path = "assets/" + location.getNamespace() + "/" + location.getPath();
            if (loader.getResource(path) == null) {
                return Optional.empty();
            }
            return Optional.of(new Resource("classpath", () -> loader.getResourceAsStream(path)));
        };
    }
}
