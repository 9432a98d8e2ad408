// Stand-in for Minecraft's Component (host engine, not available here).
package net.minecraft.network.chat;

import java.util.List;

/** A piece of chat text; no language files are loaded, so a translatable text reads as its key. */
public interface Component {
    /** getString: the plain text of this and its siblings. */
    String getString();

    List<Component> getSiblings();

    /** copy */
    MutableComponent m_6881_();

    /** getContents */
    ComponentContents m_214077_();

    /** getStyle */
    Style m_7383_();

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true, new Object[0]);
    }

    /** translatable(key, args) */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(key, true, args);
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false, new Object[0]);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** Reads and writes components as JSON text. */
    class Serializer {
        private Serializer() {
        }

        /** fromJson: a JSON string, a {"text"} or a {"translate"} object; null when it is none of these. */
        @javax.annotation.Nullable
        public static MutableComponent m_130701_(String json) {
            try {
                com.google.gson.stream.JsonReader reader = new com.google.gson.stream.JsonReader(new java.io.StringReader(json));
                reader.setLenient(true);
                com.google.gson.JsonElement element = com.google.gson.JsonParser.parseReader(reader);
                if (element.isJsonPrimitive()) {
                    return m_237113_(element.getAsString());
                }
                if (element.isJsonObject()) {
                    com.google.gson.JsonObject object = element.getAsJsonObject();
                    if (object.has("text")) {
                        return m_237113_(object.get("text").getAsString());
                    }
                    if (object.has("translate")) {
                        return m_237115_(object.get("translate").getAsString());
                    }
                }
                return null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** toJson: the text (or translation key), its formats as flags and its siblings as "extra". */
        public static String m_130703_(Component component) {
            return toJsonTree(component).toString();
        }

        private static com.google.gson.JsonObject toJsonTree(Component component) {
            com.google.gson.JsonObject object = new com.google.gson.JsonObject();
            if (component instanceof MutableComponent mutable) {
                object.addProperty(mutable.isTranslatable() ? "translate" : "text", mutable.getText());
                for (net.minecraft.ChatFormatting format : mutable.getFormats()) {
                    object.addProperty(format.name().toLowerCase(java.util.Locale.ROOT), true);
                }
            } else {
                object.addProperty("text", component.getString());
            }
            if (!component.getSiblings().isEmpty()) {
                com.google.gson.JsonArray extra = new com.google.gson.JsonArray();
                for (Component sibling : component.getSiblings()) {
                    extra.add(toJsonTree(sibling));
                }
                object.add("extra", extra);
            }
            return object;
        }
    }
}
