/*
 * Shows a centred panel menu with three stacked buttons: one opens the pill placement editor, one
 * opens the appearance settings, and Done returns to the screen this menu was opened from. init
 * works out the panel and button rectangles from the screen size and stores them in fields.
 * ltClick and ltDraw both read those same fields, so each button's click area matches where it is
 * drawn. Both sub-screens receive this menu as their return screen, so closing them lands back
 * here.
 */
package com.galreto.locationtooltip.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A small menu leading to the pill placement editor and the appearance
 * settings, returning to the screen it was opened from.
 */
public class LTConfigHub extends Screen {

    /**
     * PAD insets the title, the separator and every button from both sides of the panel, so innerW
     * is the panel width minus two pads.
     */
    private static final int PAD = 14;
    private static final int BTN_H = 22;

    private final Screen returnTo;

    private int panelX, panelY, panelW, panelH, innerW;
    private int editY;
    private int appearanceY;
    private int doneY;

    public LTConfigHub(Screen returnTo) {
        super(Component.literal("Location Tooltip"));
        this.returnTo = returnTo;
    }

    @Override
    protected void init() {
        // Width 200 gives panelW 176 and innerW 148; at width 324 or more the panel stops growing
        // at 300, with innerW 272.
        panelW = Math.min(300, width - 24);
        innerW = panelW - PAD * 2;
        panelH = 134;
        panelX = (width - panelW) / 2;
        // On a screen shorter than the panel the centred top would go negative, e.g. height 100
        // gives (100 - 134) / 2 = -17, so it is held at 6.
        panelY = Math.max(6, (height - panelH) / 2);

        // Buttons start below the title and the separator line at panelY + 24, then step 30 apart
        // (22 tall plus an 8 gap): +34, +64 and +94, leaving Done's bottom 18 inside the 134-high
        // panel.
        int y = panelY + 34;
        editY = y; y += BTN_H + 8;
        appearanceY = y; y += BTN_H + 8;
        doneY = y;
    }

    private boolean ltClick(double mx, double my, int button) {
        if (button != 0) return false;
        Minecraft mc = Minecraft.getInstance();
        if (LTGui.hovered(mx, my, panelX + PAD, editY, innerW, BTN_H)) {
            LTGui.click();
            // Passing this menu as the return screen makes the editor's Done or Escape come back
            // here rather than to the original screen.
            mc.setScreenAndShow(new HudEditorScreen(this));
            return true;
        }
        if (LTGui.hovered(mx, my, panelX + PAD, appearanceY, innerW, BTN_H)) {
            LTGui.click();
            mc.setScreenAndShow(new LTSettingsScreen(this));
            return true;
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
        return ltClick(event.x(), event.y(), event.buttonInfo().button())
                || super.mouseClicked(event, doubleClick);
    }

    // ---------------------------------------------------------------- render

    /** Left empty; the screen draws its own dim. */
    public void extractBackground(GuiGraphicsExtractor context,
                               int mouseX, int mouseY, float delta) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx,
                                   int mouseX, int mouseY, float delta) {
        ltDraw(ctx, mouseX, mouseY);
        super.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    private void ltDraw(GuiGraphicsExtractor ctx, int mouseX, int mouseY) {
        // The dim goes first so the panel and buttons draw over it; the super call in
        // extractRenderState then adds any standard widgets on top.
        ctx.fill(0, 0, width, height, 0xC00A0A0F);
        LTGui.panel(ctx, panelX, panelY, panelW, panelH);

        ctx.text(font, Component.literal("Location Tooltip"),
                panelX + PAD, panelY + 10, 0xFFF2F3F5, false);
        ctx.fill(panelX + PAD, panelY + 24, panelX + panelW - PAD, panelY + 25, 0xFF40C4D4);

        LTGui.button(ctx, font, panelX + PAD, editY, innerW, BTN_H, "Move the pills",
                LTGui.hovered(mouseX, mouseY, panelX + PAD, editY, innerW, BTN_H),
                0xFF2E7D52, 0xFF3CA268);
        LTGui.button(ctx, font, panelX + PAD, appearanceY, innerW, BTN_H, "Appearance",
                LTGui.hovered(mouseX, mouseY, panelX + PAD, appearanceY, innerW, BTN_H));
        LTGui.button(ctx, font, panelX + PAD, doneY, innerW, BTN_H, "Done",
                LTGui.hovered(mouseX, mouseY, panelX + PAD, doneY, innerW, BTN_H));
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }

    @Override
    public void onClose() {
        Minecraft.getInstance().setScreenAndShow(returnTo);
    }
}
