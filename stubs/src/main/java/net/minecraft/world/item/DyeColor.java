// Stand-in for Minecraft's DyeColor (host engine, not available here).
package net.minecraft.world.item;

/** The sixteen dye colours, each with its id and name. */
public enum DyeColor {
    WHITE("white"), ORANGE("orange"), MAGENTA("magenta"), LIGHT_BLUE("light_blue"), YELLOW("yellow"), LIME("lime"), PINK("pink"), GRAY("gray"),
    LIGHT_GRAY("light_gray"), CYAN("cyan"), PURPLE("purple"), BLUE("blue"), BROWN("brown"), GREEN("green"), RED("red"), BLACK("black");

    private final String name;

    DyeColor(String name) {
        this.name = name;
    }

    /** getId */
    public int m_41060_() {
        return this.ordinal();
    }

    /** getName */
    public String m_41065_() {
        return this.name;
    }

    /** byId: white for an id out of range */
    public static DyeColor m_41053_(int id) {
        return id >= 0 && id < values().length ? values()[id] : WHITE;
    }
}
