/*
 * Lists one button per pill showing whether it is on or off, with a Done button beneath, all
 * inside a centred panel. init() works out the panel and each button's top from the window size.
 * Click handling and drawing both read those saved positions, so init must run before either of
 * them. A click on a pill button flips that pill in the shared LTConfig and writes the file at
 * once. Done or Esc puts the returnTo screen back.
 */
package com.galreto.locationtooltip.client;

import com.galreto.locationtooltip.config.LTConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Switches each pill on or off, returning to the hub.
 */
public class LTSettingsScreen extends Screen {

    private static final int PAD = 14;
    private static final int BTN_H = 22;

    /**
     * This may be null, and then leaving closes every screen.
     */
    private final Screen returnTo;

    /**
     * These are set in init from the window size. At 320x240 the panel is 296 wide at x 12 and y
     * 38, and the buttons are 268 wide from x 26.
     */
    private int panelX, panelY, panelW, panelH, innerW;
    /** The top of each pill's button, in PillId order. */
    private final int[] pillY = new int[LTConfig.PillId.values().length];
    private int doneY;

    public LTSettingsScreen(Screen returnTo) {
        super(Component.literal("Appearance"));
        this.returnTo = returnTo;
    }

    @Override
    protected void init() {
        // Sized like the hub's panel: 34 px of header, a 22 px button per pill and Done with 8 px
        // gaps, and 18 px below.
        panelW = Math.min(300, width - 24);
        innerW = panelW - PAD * 2;
        // With three pills this is 34 + 4 * 30 - 8 + 18 = 164. The last 8 px gap is taken back
        // because nothing follows Done.
        panelH = 34 + (pillY.length + 1) * (BTN_H + 8) - 8 + 18;
        panelX = (width - panelW) / 2;
        // At 240 high the top is (240 - 164) / 2 = 38. On a short window the top stays 6 px down,
        // and the panel may run off the bottom instead.
        panelY = Math.max(6, (height - panelH) / 2);

        int y = panelY + 34;
        for (int i = 0; i < pillY.length; i++) {
            // At 320x240 the tops are 72, 102 and 132, which leaves Done at 162.
            pillY[i] = y;
            y += BTN_H + 8;
        }
        doneY = y;
    }

    /**
     * The hit boxes must match the button rectangles drawn in ltDraw.
     */
    private boolean ltClick(double mx, double my, int button) {
        // Only the left button acts here; a click with any other button is passed on to the base
        // screen.
        if (button != 0) return false;
        LTConfig cfg = LTConfig.get();
        for (LTConfig.PillId id : LTConfig.PillId.values()) {
            if (LTGui.hovered(mx, my, panelX + PAD, pillY[id.ordinal()], innerW, BTN_H)) {
                LTGui.click();
                // Saved at once: this screen has no cancel.
                cfg.setEnabled(id, !cfg.isEnabled(id));
                cfg.save();
                return true;
            }
        }
        if (LTGui.hovered(mx, my, panelX + PAD, doneY, innerW, BTN_H)) {
            LTGui.click();
            onClose();
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A click the panel handles is not passed on to the base screen.
        return ltClick(event.x(), event.y(), event.buttonInfo().button())
                || super.mouseClicked(event, doubleClick);
    }

    // ---------------------------------------------------------------- render

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx,
                                   int mouseX, int mouseY, float delta) {
        // The panel is drawn first, so anything the base screen draws lands over it.
        ltDraw(ctx, mouseX, mouseY);
        super.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    private void ltDraw(GuiGraphicsExtractor ctx, int mouseX, int mouseY) {
        // A translucent dark wash over the whole screen sits behind the panel.
        ctx.fill(0, 0, width, height, 0xC00A0A0F);
        LTGui.panel(ctx, panelX, panelY, panelW, panelH);

        ctx.text(font, Component.literal("Appearance"),
                panelX + PAD, panelY + 10, 0xFFF2F3F5, false);
        // A one-pixel accent rule runs under the title.
        ctx.fill(panelX + PAD, panelY + 24, panelX + panelW - PAD, panelY + 25, 0xFF40C4D4);

        LTConfig cfg = LTConfig.get();
        for (LTConfig.PillId id : LTConfig.PillId.values()) {
            int y = pillY[id.ordinal()];
            LTGui.button(ctx, font, panelX + PAD, y, innerW, BTN_H,
                    id.label + ": " + (cfg.isEnabled(id) ? "on" : "off"),
                    LTGui.hovered(mouseX, mouseY, panelX + PAD, y, innerW, BTN_H));
        }
        LTGui.button(ctx, font, panelX + PAD, doneY, innerW, BTN_H, "Done",
                LTGui.hovered(mouseX, mouseY, panelX + PAD, doneY, innerW, BTN_H));
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }

    @Override
    public void onClose() {
        // Done and Esc both end here.
        Minecraft.getInstance().setScreenAndShow(returnTo);
    }
}
