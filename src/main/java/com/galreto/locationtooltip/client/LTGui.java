package com.galreto.locationtooltip.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/**
 * Drawing and sound helpers shared by the mod's screens and the HUD.
 */
public final class LTGui {

    private LTGui() {
    }

    /** Left and top edges are inside, right and bottom outside, so touching boxes never both hit. */
    public static boolean hovered(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    public static void click() {
        click(1f);
    }

    /** The game's own button click, so the mod sounds like the rest of the menus. */
    public static void click(float pitch) {
        Minecraft.getInstance().getSoundManager().play(
                SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, pitch));
    }

    /** How far row i of an r-rounded corner starts in from the side: a quarter circle. */
    private static int inset(int r, int i) {
        double d = r - i - 0.5;
        return r - (int) Math.round(Math.sqrt(r * r - d * d));
    }

    public static void roundRect(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int r, int colour) {
        // The corner rows top and bottom, each cut in by the arc, then one block between them.
        for (int i = 0; i < r; i++) {
            int d = inset(r, i);
            ctx.fill(x + d, y + i, x + w - d, y + i + 1, colour);
            ctx.fill(x + d, y + h - i - 1, x + w - d, y + h - i, colour);
        }
        ctx.fill(x, y + r, x + w, y + h - r, colour);
    }

    public static void roundBorder(GuiGraphicsExtractor ctx, int x, int y, int w, int h, int r, int colour) {
        ctx.fill(x + inset(r, 0), y, x + w - inset(r, 0), y + 1, colour);
        ctx.fill(x + inset(r, 0), y + h - 1, x + w - inset(r, 0), y + h, colour);
        // Each lower corner row reaches to where the row above began, so the arc has no gaps.
        for (int i = 1; i < r; i++) {
            int d = inset(r, i), e = Math.max(d + 1, inset(r, i - 1));
            ctx.fill(x + d, y + i, x + e, y + i + 1, colour);
            ctx.fill(x + w - e, y + i, x + w - d, y + i + 1, colour);
            ctx.fill(x + d, y + h - i - 1, x + e, y + h - i, colour);
            ctx.fill(x + w - e, y + h - i - 1, x + w - d, y + h - i, colour);
        }
        ctx.fill(x, y + r, x + 1, y + h - r, colour);
        ctx.fill(x + w - 1, y + r, x + w, y + h - r, colour);
    }

    public static void panel(GuiGraphicsExtractor ctx, int x, int y, int w, int h) {
        roundRect(ctx, x, y, w, h, 4, 0xF0181820);
        roundBorder(ctx, x, y, w, h, 4, 0xFF30303F);
    }

    public static void button(GuiGraphicsExtractor ctx, Font font, int x, int y, int w, int h,
                              String label, boolean hovered) {
        button(ctx, font, x, y, w, h, label, hovered, 0xFF2A2A36, 0xFF3A3A4A);
    }

    public static void button(GuiGraphicsExtractor ctx, Font font, int x, int y, int w, int h,
                              String label, boolean hovered, int fill, int hoverFill) {
        roundRect(ctx, x, y, w, h, 3, hovered ? hoverFill : fill);
        ctx.text(font, Component.literal(label), x + (w - font.width(label)) / 2,
                y + (h - font.lineHeight) / 2 + 1, 0xFFF2F3F5, false);
    }
}
