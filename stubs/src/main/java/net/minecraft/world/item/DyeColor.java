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

    /** getTextureDiffuseColors: the dye's colour as red, green and blue from 0 to 1 */
    public float[] m_41068_() {
        int rgb = new int[]{0xF9FFFE, 0xF9801D, 0xC74EBD, 0x3AB3DA, 0xFED83D, 0x80C71F, 0xF38BAA, 0x474F52,
                0x9D9D97, 0x169C9C, 0x8932B8, 0x3C44AA, 0x835432, 0x5E7C16, 0xB02E26, 0x1D1D21}[this.ordinal()];
        return new float[]{((rgb >> 16) & 0xFF) / 255.0F, ((rgb >> 8) & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F};
    }

    /** byId: white for an id out of range */
    public static DyeColor m_41053_(int id) {
        return id >= 0 && id < values().length ? values()[id] : WHITE;
    }
}
