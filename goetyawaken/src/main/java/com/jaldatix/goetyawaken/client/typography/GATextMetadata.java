package com.jaldatix.goetyawaken.client.typography;

import com.google.common.collect.MapMaker;

import java.util.Map;

import net.minecraft.network.chat.TextColor;

/**
 * Text effects carried by a text colour: a colour tagged here makes the font hand every character
 * drawn in it to the effect's renderer (see FontMixin). The tag belongs to that colour instance,
 * not to its RGB value, so an untagged colour of the same RGB stays plain.
 */
public final class GATextMetadata {
    private static final Map<TextColor, GATextMetadata> METADATA = new MapMaker().weakKeys().makeMap();

    private final String effectId;

    private GATextMetadata(String effectId) {
        this.effectId = effectId;
    }

    /** Tags the colour with the effect, e.g. "goetyawaken:erosion", and returns it. */
    public static TextColor attach(TextColor color, String effectId) {
        METADATA.put(color, new GATextMetadata(effectId));
        return color;
    }

    public static boolean hasMetadata(TextColor color) {
        return METADATA.containsKey(color);
    }

    public static GATextMetadata get(TextColor color) {
        return METADATA.get(color);
    }

    public String effectId() {
        return effectId;
    }
}
