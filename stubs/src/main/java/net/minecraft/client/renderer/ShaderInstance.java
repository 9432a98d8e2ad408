// Stand-in for Minecraft's ShaderInstance (host renderer's GPU program, not available here).
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
    private final String name;
    private VertexFormat vertexFormat;
    private String vertexSource;
    private String fragmentSource;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    /**
     * A core shader: reads shaders/core/<name>.json through the provider, then the vertex and
     * fragment programs it names, and keeps its uniforms. A missing or broken file throws
     * IOException; nothing is compiled (no GPU here).
     */
    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat format) throws IOException {
        this.name = location.toString();
        this.vertexFormat = format;
        JsonObject json;
        try (Reader reader = provider.getResourceOrThrow(new ResourceLocation(location.getNamespace(), "shaders/core/" + location.getPath() + ".json")).openAsReader()) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader json " + name, e);
        }
        if (!json.has("vertex") || !json.has("fragment")) {
            throw new IOException("Shader " + name + " names no vertex or fragment program");
        }
        this.vertexSource = readProgram(provider, json.get("vertex").getAsString(), ".vsh");
        this.fragmentSource = readProgram(provider, json.get("fragment").getAsString(), ".fsh");
        // Only the uniforms array is read, and each uniform only by name and count. Minecraft's
        // shader also reads the json's samplers, attributes and blend settings and each uniform's
        // type and default values.
        JsonArray list = json.has("uniforms") ? json.getAsJsonArray("uniforms") : new JsonArray();
        for (JsonElement element : list) {
            JsonObject uniform = element.getAsJsonObject();
            String uniformName = uniform.get("name").getAsString();
            int count = uniform.has("count") ? uniform.get("count").getAsInt() : 1;
            uniforms.put(uniformName, new Uniform(uniformName, count));
        }
    }

    private static String readProgram(ResourceProvider provider, String program, String extension) throws IOException {
        ResourceLocation id = ResourceLocation.m_135820_(program);
        if (id == null) {
            throw new IOException("Invalid program name " + program);
        }
        ResourceLocation file = new ResourceLocation(id.getNamespace(), "shaders/core/" + id.getPath() + extension);
        try (Reader reader = provider.getResourceOrThrow(file).openAsReader()) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[1024];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
            return text.toString();
        }
    }

    /** getUniform: null when the json declares no uniform of that name. */
    public Uniform m_173348_(String uniformName) {
        return uniforms.get(uniformName);
    }

    public VertexFormat getVertexFormat() {
        return vertexFormat;
    }

    public String getVertexSource() {
        return vertexSource;
    }

    public String getFragmentSource() {
        return fragmentSource;
    }

    public ShaderInstance(String name) {
        this.name = name;
    }

    public String m_173365_() {
        return this.name;
    }
}
