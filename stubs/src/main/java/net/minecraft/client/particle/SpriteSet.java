// Stand-in for Minecraft's SpriteSet (host engine's client, not available here).
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/** The sprites a particle type's texture list names. */
public interface SpriteSet {
    /** get: the sprite for this point of a particle's life. */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    /** get: a random sprite. */
    TextureAtlasSprite m_213979_(RandomSource random);
}
