// Stand-in for Minecraft's MutableComponent (host engine, not available here).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;

/** A text (literal or translation key with arguments), its formatting and appended siblings. */
public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final Set<ChatFormatting> formats = EnumSet.noneOf(ChatFormatting.class);
    private Style style = Style.f_131099_;

    MutableComponent(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    /** The literal text or the translation key. */
    public String getText() {
        return text;
    }

    public boolean isTranslatable() {
        return translatable;
    }

    public Object[] getArgs() {
        return args;
    }

    public Set<ChatFormatting> getFormats() {
        return formats;
    }

    @Override
    public String getString() {
        // A translatable text adds its key without its arguments, whereas Minecraft substitutes
        // the arguments into the translated text.
        StringBuilder sb = new StringBuilder(text);
        for (Component c : siblings) {
            sb.append(c.getString());
        }
        return sb.toString();
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, translatable, args);
        copy.siblings.addAll(siblings);
        copy.formats.addAll(formats);
        copy.style = style;
        return copy;
    }

    /** getContents */
    @Override
    public ComponentContents m_214077_() {
        return translatable ? new net.minecraft.network.chat.contents.TranslatableContents(text, args) : new net.minecraft.network.chat.contents.LiteralContents(text);
    }

    /** getStyle */
    @Override
    public Style m_7383_() {
        return style;
    }

    /** setStyle */
    public MutableComponent m_130948_(Style style) {
        this.style = style;
        return this;
    }

    /** setStyle (Mojang name of this SRG) */
    public MutableComponent m_6270_(Style style) {
        return this.m_130948_(style);
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append(String) */
    public MutableComponent m_130946_(String sibling) {
        return m_7220_(Component.m_237113_(sibling));
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format) {
        // Only the format set changes here and the style stays as it was, whereas Minecraft
        // applies the format to the component's style, so getStyle then shows it.
        if (format == ChatFormatting.RESET) {
            formats.clear();
        } else {
            if (format.isColor()) {
                formats.removeIf(ChatFormatting::isColor);
            }
            formats.add(format);
        }
        return this;
    }

    @Override
    public String toString() {
        return getString();
    }
}
