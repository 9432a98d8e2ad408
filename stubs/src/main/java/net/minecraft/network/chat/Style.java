// Stand-in for Minecraft's Style (host engine, not available here).
package net.minecraft.network.chat;

import javax.annotation.Nullable;

/** How a run of text looks; here only its colour is kept. */
public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null);

    @Nullable
    private final TextColor color;

    private Style(@Nullable TextColor color) {
        this.color = color;
    }

    /** getColor */
    @Nullable
    public TextColor m_131135_() {
        return color;
    }

    /** applyFormat: a colour format sets the colour; the other formats are not kept here */
    public Style m_131157_(net.minecraft.ChatFormatting format) {
        return format.isColor() ? new Style(TextColor.m_131266_(format.getColor())) : this;
    }

    /** withColor */
    public Style m_131148_(@Nullable TextColor color) {
        return new Style(color);
    }
}
