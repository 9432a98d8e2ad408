// Stand-in for Minecraft's Resource (host engine, not available here).
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** One file of a resource pack: opens its bytes on demand. */
public class Resource {
    public interface IoSupplier {
        InputStream get() throws IOException;
    }

    private final String sourcePackId;
    private final IoSupplier streamSupplier;

    public Resource(String sourcePackId, IoSupplier streamSupplier) {
        this.sourcePackId = sourcePackId;
        this.streamSupplier = streamSupplier;
    }

    public String sourcePackId() {
        return sourcePackId;
    }

    public InputStream open() throws IOException {
        return streamSupplier.get();
    }

    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8));
    }
}
