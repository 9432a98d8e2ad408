// Stand-in for Minecraft's ParticleEngine (host engine's client, not available here).
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.util.RandomSource;

/**
 * Keeps the provider of each particle type, the sprite sets read from particles/<id>.json, and
 * the live particles, which it makes, ticks and drops once dead. Draws nothing.
 */
public class ParticleEngine {
    private final Map<ResourceLocation, ParticleProvider<?>> providers = new HashMap<>();
    private final Map<ResourceLocation, MutableSpriteSet> spriteSets = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    protected ClientLevel f_107287_;

    public ParticleEngine(ClientLevel level) {
        this.f_107287_ = level;
    }

    /** setLevel */
    public void m_107342_(@Nullable ClientLevel level) {
        this.f_107287_ = level;
        this.particles.clear();
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        this.providers.put(BuiltInRegistries.f_257034_.m_7981_(type), provider);
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        MutableSpriteSet sprites = new MutableSpriteSet();
        ResourceLocation id = BuiltInRegistries.f_257034_.m_7981_(type);
        this.spriteSets.put(id, sprites);
        this.providers.put(id, registration.m_107419_(sprites));
    }

    @Nullable
    public ParticleProvider<?> getProvider(ResourceLocation id) {
        return this.providers.get(id);
    }

    /**
     * Reads particles/<id>.json of every type with a provider: its "textures" fill the type's sprite
     * set. A sprite-set provider without its file, or a file with textures for a type without a
     * sprite set, is an error, as in the game.
     */
    public void reload(ResourceProvider resources) {
        for (ResourceLocation id : this.providers.keySet()) {
            Optional<Resource> file = resources.getResource(new ResourceLocation(id.getNamespace(), "particles/" + id.getPath() + ".json"));
            MutableSpriteSet sprites = this.spriteSets.get(id);
            if (file.isEmpty()) {
                if (sprites != null) {
                    throw new IllegalStateException("Missing texture list for particle " + id);
                }
                continue;
            }
            List<ResourceLocation> textures = new ArrayList<>();
            try (Reader reader = file.get().openAsReader()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                if (json.has("textures")) {
                    for (JsonElement texture : json.getAsJsonArray("textures")) {
                        textures.add(ResourceLocation.m_135820_(texture.getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (sprites == null) {
                if (!textures.isEmpty()) {
                    throw new IllegalStateException("Redundant texture list for particle " + id);
                }
                continue;
            }
            if (textures.isEmpty()) {
                throw new IllegalStateException("Missing texture list for particle " + id);
            }
            List<TextureAtlasSprite> list = new ArrayList<>();
            for (int i = 0; i < textures.size(); i++) {
                // Sprites are equal strips across u with full v: with 4 textures the second spans
                // u 0.25 to 0.5. The game places them in a stitched particle atlas instead.
                float u0 = (float) i / textures.size();
                float u1 = (float) (i + 1) / textures.size();
                list.add(new TextureAtlasSprite(textures.get(i), u0, u1, 0.0F, 1.0F));
            }
            sprites.rebind(list);
        }
    }

    /** createParticle: makes the particle with its type's provider and adds it; null without one. */
    @Nullable
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle particle = makeParticle(options, x, y, z, xd, yd, zd);
        if (particle != null) {
            this.m_107344_(particle);
        }
        return particle;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private <T extends ParticleOptions> Particle makeParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) this.providers.get(BuiltInRegistries.f_257034_.m_7981_(options.m_6012_()));
        return provider == null ? null : provider.m_6966_(options, this.f_107287_, x, y, z, xd, yd, zd);
    }

    /** add */
    public void m_107344_(Particle particle) {
        // Nothing caps the live count here, whereas the game queues new particles and evicts the
        // oldest past a per-render-type limit.
        this.particles.add(particle);
    }

    /** tick: ticks every live particle and drops the dead ones. */
    public void m_107388_() {
        for (Particle particle : new ArrayList<>(this.particles)) {
            particle.m_5989_();
            if (!particle.m_107276_()) {
                this.particles.remove(particle);
            }
        }
    }

    public List<Particle> getParticles() {
        return List.copyOf(this.particles);
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    static class MutableSpriteSet implements SpriteSet {
        private List<TextureAtlasSprite> sprites = List.of();

        @Override
        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            // A lifetime of 0 counts as 1 here, so index 0 is picked where the game would divide
            // by zero; age 5, lifetime 10 and 3 sprites give index 1.
            return this.sprites.get(age * (this.sprites.size() - 1) / Math.max(1, lifetime));
        }

        @Override
        public TextureAtlasSprite m_213979_(RandomSource random) {
            return this.sprites.get(random.m_188503_(this.sprites.size()));
        }

        void rebind(List<TextureAtlasSprite> sprites) {
            this.sprites = List.copyOf(sprites);
        }
    }
}
