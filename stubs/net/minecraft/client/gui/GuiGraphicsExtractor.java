// Stand-in for Minecraft's GuiGraphicsExtractor: draws nothing, prints each fill and text call instead.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    public void fill(int x1, int y1, int x2, int y2, int colour) {
        System.out.printf("fill %d %d %d %d #%08X%n", x1, y1, x2, y2, colour);
    }

    public void text(Font font, Component text, int x, int y, int colour, boolean shadow) {
        System.out.printf("text \"%s\" %d %d #%08X%n", text.getString(), x, y, colour);
    }
}
