package com.galreto.locationtooltip.client;

import com.galreto.locationtooltip.config.LTConfig;
import com.galreto.locationtooltip.hud.LocationHudOverlay;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * The in-world placement editor for the HUD pills. The game keeps running
 * behind a dim overlay.
 *
 * Drag a pill, or a row's box to move the whole row. Drop it with its centre
 * on another row and it takes that row's placement.
 */
public class HudEditorScreen extends Screen {

    private static final int BTN_W = 84;
    private static final int BTN_H = 20;
    /**
     * Pixel tolerance for snapping: an offset this close to its anchor becomes zero, and a centre
     * this close to the screen's centre line is centred exactly.
     */
    private static final int EDGE_SNAP = 3;
    private static final int ROW_MARGIN = 6;

    private final Screen returnTo;

    /** The pills being dragged; null when nothing is grabbed. */
    private List<LTConfig.PillId> dragIds;
    /**
     * Cursor distance from the top-left of the grabbed bounds, kept so the pills keep their spot
     * under the mouse instead of jumping to it.
     */
    private int grabDX;
    private int grabDY;

    /** Where Done and Reset sit, and the hint lines above them. */
    private int btnY;
    private int doneX;
    private int resetX;
    private int barY;

    /** What the pills being dragged currently lie on top of; null otherwise. */
    private String joinLabel;
    /**
     * The row's bounds as x1, y1, x2, y2, always set and cleared together with joinLabel.
     */
    private int[] joinBox;

    public HudEditorScreen(Screen returnTo) {
        super(Component.literal("Move the pills"));
        this.returnTo = returnTo;
    }

    @Override
    protected void init() {
        // Recomputed on every init, so the buttons follow a resize: 10 px up from the bottom, with
        // the hint bar 16 px above them.
        btnY = height - BTN_H - 10;
        barY = btnY - 16;
        // Done and Reset sit side by side, 8 px apart, around the horizontal centre.
        doneX = width / 2 - BTN_W - 4;
        resetX = width / 2 + 4;
    }

    /**
     * A group of live pills sharing a position and offsets: their combined
     * bounds, the placement they share, and their labels joined.
     */
    private record Row(LTConfig.Position pos, int xOff, int yOff,
                       int x1, int y1, int x2, int y2, String label) {}

    /**
     * The live pills grouped by position and offsets; a pill on its own is a
     * row of one. Pills in exclude are left out.
     */
    private List<Row> rows(Collection<LTConfig.PillId> exclude) {
        LTConfig cfg = LTConfig.get();
        // Keyed by position name and offsets, e.g. "TOP_CENTER:0:4". Linked maps keep layout
        // order, so rows and joined labels come out in drawing order.
        Map<String, int[]> boxes = new LinkedHashMap<>();
        Map<String, List<String>> names = new LinkedHashMap<>();
        Map<String, LTConfig.PillId> members = new LinkedHashMap<>();
        for (LocationHudOverlay.PillRect r : LocationHudOverlay.layout()) {
            if (exclude != null && exclude.contains(r.id())) continue;
            String key = cfg.positionOf(r.id()).name() + ':'
                    + cfg.xOffsetOf(r.id()) + ':' + cfg.yOffsetOf(r.id());
            int[] b = boxes.get(key);
            if (b == null) {
                boxes.put(key, new int[] { r.x(), r.y(), r.x() + r.w(), r.y() + r.h() });
            } else {
                // Grows the row's box to the union of its pills' rectangles.
                b[0] = Math.min(b[0], r.x());
                b[1] = Math.min(b[1], r.y());
                b[2] = Math.max(b[2], r.x() + r.w());
                b[3] = Math.max(b[3], r.y() + r.h());
            }
            names.computeIfAbsent(key, k -> new ArrayList<>()).add(r.id().label);
            // The first pill of each key stands in for the row; every pill under that key shares
            // the same placement, so any of them reads back the same values.
            members.putIfAbsent(key, r.id());
        }
        List<Row> out = new ArrayList<>();
        for (var e : boxes.entrySet()) {
            LTConfig.PillId id = members.get(e.getKey());
            int[] b = e.getValue();
            out.add(new Row(cfg.positionOf(id), cfg.xOffsetOf(id), cfg.yOffsetOf(id),
                    b[0], b[1], b[2], b[3], String.join(" and ", names.get(e.getKey()))));
        }
        return out;
    }

    /**
     * Move the grabbed pills so their bounds start at the given spot, clamped
     * to the screen.
     *
     * Dropped with their centre inside another row, they take that row's
     * placement. Otherwise they anchor to the nearest of six screen positions,
     * with offsets within EDGE_SNAP of the anchor snapped to zero.
     */
    private void place(List<LTConfig.PillId> ids, int tx, int ty, int w, int h) {
        int sw = width, sh = height;
        // Keeps the bounds on screen. When w exceeds the screen width, the max wins and pins them
        // at 0.
        tx = Math.max(0, Math.min(sw - w, tx));
        ty = Math.max(0, Math.min(sh - h, ty));

        LTConfig cfg = LTConfig.get();

        // Near the screen's centre lines: centre it, so perfectly centred is hit
        // by eye rather than by chasing a pixel. Happens before the join test.
        if (Math.abs(tx + w / 2 - sw / 2) <= EDGE_SNAP) tx = sw / 2 - w / 2;
        if (Math.abs(ty + h / 2 - sh / 2) <= EDGE_SNAP) ty = sh / 2 - h / 2;

        int cx = tx + w / 2, cy = ty + h / 2;

        // Centre inside another row's bounds: take that row's placement.
        for (Row row : rows(ids)) {
            // Inclusive edges, so a centre on a row's border still joins it.
            if (cx >= row.x1() && cx <= row.x2() && cy >= row.y1() && cy <= row.y2()) {
                for (LTConfig.PillId id : ids) {
                    cfg.setPlacement(id, row.pos(), row.xOff(), row.yOff());
                }
                joinLabel = row.label();
                joinBox = new int[] { row.x1(), row.y1(), row.x2(), row.y2() };
                // On a join the pills take the row's offsets exactly, so they are drawn by that
                // row's layout and not at the cursor.
                return;
            }
        }
        joinLabel = null;
        joinBox = null;

        // Screen thirds pick the column. For sw=320, cx below 106 is left and cx above 213 is
        // right.
        boolean top = cy < sh / 2;
        LTConfig.Position pos = cx < sw / 3 ? (top ? LTConfig.Position.TOP_LEFT : LTConfig.Position.BOTTOM_LEFT)
                : cx > sw * 2 / 3 ? (top ? LTConfig.Position.TOP_RIGHT : LTConfig.Position.BOTTOM_RIGHT)
                : (top ? LTConfig.Position.TOP_CENTER : LTConfig.Position.BOTTOM_CENTER);

        // Offsets relative to the chosen anchor; small ones snap onto it.
        int dx = switch (pos) {
            case TOP_LEFT, BOTTOM_LEFT -> tx;
            case TOP_CENTER, BOTTOM_CENTER -> tx - (sw - w) / 2;
            case TOP_RIGHT, BOTTOM_RIGHT -> tx - (sw - w);
        };
        int dy = switch (pos) {
            case TOP_LEFT, TOP_CENTER, TOP_RIGHT -> ty;
            case BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT -> ty - (sh - h);
        };
        if (Math.abs(dx) <= EDGE_SNAP) dx = 0;
        if (Math.abs(dy) <= EDGE_SNAP) dy = 0;

        for (LTConfig.PillId id : ids) cfg.setPlacement(id, pos, dx, dy);
    }

    /**
     * Every pill, including switched-off ones, goes back to top centre 4 px down. This saves at
     * once, whereas a drag saves only on release.
     */
    private void resetPlacement() {
        LTConfig cfg = LTConfig.get();
        for (LTConfig.PillId id : LTConfig.PillId.values()) {
            cfg.setPlacement(id, LTConfig.Position.TOP_CENTER, 0, 4);
        }
        cfg.save();
    }

    // ------------------------------------------------------------- input

    private LocationHudOverlay.PillRect rectAt(double mx, double my) {
        // Where pills overlap, the first in layout order wins.
        for (LocationHudOverlay.PillRect r : LocationHudOverlay.layout()) {
            if (LTGui.hovered(mx, my, r.x(), r.y(), r.w(), r.h())) return r;
        }
        return null;
    }

    /** The live pills drawn at one row's position and offsets. */
    private List<LTConfig.PillId> membersOf(Row row) {
        LTConfig cfg = LTConfig.get();
        List<LTConfig.PillId> out = new ArrayList<>();
        for (LocationHudOverlay.PillRect r : LocationHudOverlay.layout()) {
            if (cfg.positionOf(r.id()) == row.pos()
                    && cfg.xOffsetOf(r.id()) == row.xOff()
                    && cfg.yOffsetOf(r.id()) == row.yOff()) {
                out.add(r.id());
            }
        }
        return out;
    }

    /**
     * The union of the given pills' rectangles, or null when none of them is laid out, for example
     * all switched off.
     */
    private int[] boundsOf(List<LTConfig.PillId> ids) {
        int x1 = Integer.MAX_VALUE, y1 = Integer.MAX_VALUE, x2 = Integer.MIN_VALUE, y2 = Integer.MIN_VALUE;
        for (LocationHudOverlay.PillRect r : LocationHudOverlay.layout()) {
            if (ids.contains(r.id())) {
                x1 = Math.min(x1, r.x());
                y1 = Math.min(y1, r.y());
                x2 = Math.max(x2, r.x() + r.w());
                y2 = Math.max(y2, r.y() + r.h());
            }
        }
        return x1 == Integer.MAX_VALUE ? null : new int[] { x1, y1, x2, y2 };
    }

    /** The editor's own buttons, then single pills, then row boxes. */
    private boolean ltClick(double mx, double my, int button) {
        // Only the left button is handled; other buttons fall through to the base screen.
        if (button != 0) return false;

        if (LTGui.hovered(mx, my, doneX, btnY, BTN_W, BTN_H)) {
            LTGui.click();
            onClose();
            return true;
        }
        if (LTGui.hovered(mx, my, resetX, btnY, BTN_W, BTN_H)) {
            LTGui.click(0.8f);
            resetPlacement();
            return true;
        }

        // A pill inside a row's box wins over the box.
        LocationHudOverlay.PillRect r = rectAt(mx, my);
        if (r != null) {
            dragIds = List.of(r.id());
            LTGui.click(1.3f);
            // The casts drop the fractional part of the mouse position.
            grabDX = (int) mx - r.x();
            grabDY = (int) my - r.y();
            return true;
        }

        // A row box of two or more pills drags them as one.
        for (Row row : rows(null)) {
            List<LTConfig.PillId> members = membersOf(row);
            // A single pill has no row handle; its own outline is the handle.
            if (members.size() < 2) continue;
            // The same margin that box() draws and inBox() tests, so what is drawn is what can be
            // grabbed.
            if (LTGui.hovered(mx, my, row.x1() - ROW_MARGIN, row.y1() - ROW_MARGIN,
                    row.x2() - row.x1() + ROW_MARGIN * 2, row.y2() - row.y1() + ROW_MARGIN * 2)) {
                dragIds = members;
                LTGui.click(1.15f);
                grabDX = (int) mx - row.x1();
                grabDY = (int) my - row.y1();
                return true;
            }
        }

        return false;
    }

    private void ltDrag(double mx, double my) {
        if (dragIds == null) return;
        // Bounds are remeasured on each drag event because the last place() may have moved or
        // rejoined the pills. If they are no longer laid out, the drag does nothing.
        int[] b = boundsOf(dragIds);
        if (b == null) return;
        place(dragIds, (int) mx - grabDX, (int) my - grabDY, b[2] - b[0], b[3] - b[1]);
    }

    private void ltRelease() {
        // A release with nothing grabbed makes no sound and saves nothing.
        if (dragIds == null) return;
        dragIds = null;
        joinLabel = null;
        joinBox = null;
        LTGui.click(0.95f);
        // Saved on every drop: there is no "cancel".
        LTConfig.get().save();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return ltClick(event.x(), event.y(), event.buttonInfo().button())
                || super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        // While dragging, the base screen never sees the drag.
        if (dragIds != null) {
            ltDrag(event.x(), event.y());
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Release is always passed on, whether or not a drag ended.
        ltRelease();
        return super.mouseReleased(event);
    }

    // ---------------------------------------------------------------- render

    /** Left empty so the world shows through behind the dim. */
    public void extractBackground(GuiGraphicsExtractor context,
                               int mouseX, int mouseY, float delta) {
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx,
                                   int mouseX, int mouseY, float delta) {
        // The editor draws first, so whatever the base screen draws lands on top.
        ltDraw(ctx, mouseX, mouseY);
        super.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    private void ltDraw(GuiGraphicsExtractor ctx, int mouseX, int mouseY) {
        // A scrim over the world: dark enough to read the guides against, light
        // enough that the world is still the backdrop it will actually be over.
        ctx.fill(0, 0, width, height, 0xB00A0A0F);

        Minecraft mc = Minecraft.getInstance();
        // Without a player there is no preview to lay out, so only the message and the buttons are
        // shown, with no hint lines.
        if (mc.player == null) {
            centred(ctx, "Join a world to place the pills", height / 2 - 4, 0xFFF2F3F5);
            bottomBar(ctx, mouseX, mouseY, false);
            return;
        }

        // The preview first, so the outlines and guides draw over it.
        LocationHudOverlay.renderPreview(ctx);

        List<LocationHudOverlay.PillRect> rects = LocationHudOverlay.layout();
        LTConfig cfg = LTConfig.get();

        // The row being dropped onto stays boxed: that outline is what says
        // "drop here and they join this".
        if (joinBox != null) box(ctx, joinBox, 0xFF40C4D4);

        // Every row of two or more pills gets its box: this is also the handle
        // that moves them together.
        for (Row row : rows(null)) {
            List<LTConfig.PillId> members = membersOf(row);
            if (members.size() < 2) continue;
            int[] b = { row.x1(), row.y1(), row.x2(), row.y2() };
            // A row box lights up as active only for a multi-pill drag that holds all of its
            // members.
            boolean active = dragIds != null && dragIds.size() > 1 && dragIds.containsAll(members);
            boolean hover = active || inBox(mouseX, mouseY, b);
            box(ctx, b, active ? 0xFF40C4D4 : hover ? 0x5540C4D4 : 0xFF30303F);
        }

        // Every pill gets its outline, always: this is the handle you grab, and
        // invisible handles are handles you miss.
        for (LocationHudOverlay.PillRect r : rects) {
            boolean active = dragIds != null && dragIds.contains(r.id());
            boolean hover = LTGui.hovered(mouseX, mouseY, r.x(), r.y(), r.w(), r.h());
            int colour = active ? 0xFF40C4D4 : hover ? 0x5540C4D4 : 0xFF30303F;
            LTGui.roundBorder(ctx, r.x() - 2, r.y() - 2, r.w() + 4, r.h() + 4, 3, colour);
        }

        // Guides only while something is being dragged: they are here to be read,
        // and lines you were not reading are just clutter.
        if (dragIds != null) {
            int[] b = boundsOf(dragIds);
            if (b != null) {
                // place() gives every dragged pill the same placement, so the first one speaks for
                // all.
                LTConfig.PillId lead = dragIds.get(0);

                // Edge guides when the lead pill sits flush against its anchor's edge.
                if (cfg.xOffsetOf(lead) == 0) edgeGuideV(ctx, cfg.positionOf(lead));
                if (cfg.yOffsetOf(lead) == 0) edgeGuideH(ctx, cfg.positionOf(lead));

                // Centre lines when the dragged bounds are centred on them.
                centreGuides(ctx, b);

                // TOP_CENTER reads as "top center".
                String where = cfg.positionOf(lead).name().toLowerCase(Locale.ROOT).replace('_', ' ');
                labelAbove(ctx, b, joinLabel != null ? "joins " + joinLabel
                        : dragIds.size() > 1 ? dragIds.size() + " pills at " + where : where);
            }
        }

        if (rects.isEmpty()) {
            centred(ctx, "Every pill is switched off", height / 2 - 4, 0xFF99A0AC);
        }
        bottomBar(ctx, mouseX, mouseY, !rects.isEmpty());
    }

    private boolean inBox(double mx, double my, int[] b) {
        return LTGui.hovered(mx, my, b[0] - ROW_MARGIN, b[1] - ROW_MARGIN,
                b[2] - b[0] + ROW_MARGIN * 2, b[3] - b[1] + ROW_MARGIN * 2);
    }

    private void box(GuiGraphicsExtractor ctx, int[] b, int colour) {
        LTGui.roundBorder(ctx, b[0] - ROW_MARGIN, b[1] - ROW_MARGIN,
                b[2] - b[0] + ROW_MARGIN * 2, b[3] - b[1] + ROW_MARGIN * 2, 4, colour);
    }

    /**
     * The left or right screen edge the position anchors to; nothing for the
     * centre positions.
     */
    private void edgeGuideV(GuiGraphicsExtractor ctx, LTConfig.Position pos) {
        int x = switch (pos) {
            case TOP_LEFT, BOTTOM_LEFT -> 0;
            case TOP_RIGHT, BOTTOM_RIGHT -> width - 1;
            // -1 means no vertical guide for the centre positions.
            default -> -1;
        };
        if (x >= 0) ctx.fill(x, 0, x + 1, height, 0xFF40C4D4);
    }

    /** The top or bottom screen edge the position anchors to. */
    private void edgeGuideH(GuiGraphicsExtractor ctx, LTConfig.Position pos) {
        int y = switch (pos) {
            case TOP_LEFT, TOP_CENTER, TOP_RIGHT -> 0;
            case BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT -> height - 1;
        };
        ctx.fill(0, y, width, y + 1, 0xFF40C4D4);
    }

    /**
     * The screen's two centre lines, each shown only when the dragged bounds
     * are centred on it within a pixel.
     */
    private void centreGuides(GuiGraphicsExtractor ctx, int[] b) {
        // A 1 px tolerance, because halving odd sizes with integer division can land a pixel off
        // the line.
        int cx = (b[0] + b[2]) / 2, cy = (b[1] + b[3]) / 2;
        if (Math.abs(cx - width / 2) <= 1) ctx.fill(width / 2, 0, width / 2 + 1, height, 0xFF40C4D4);
        if (Math.abs(cy - height / 2) <= 1) ctx.fill(0, height / 2, width, height / 2 + 1, 0xFF40C4D4);
    }

    /** A label above the dragged bounds, or below them when there is no room above. */
    private void labelAbove(GuiGraphicsExtractor ctx, int[] b, String text) {
        int w = font.width(text);
        int x = b[0] + (b[2] - b[0] - w) / 2;
        int y = b[1] - 18;
        // 18 px above the bounds, or 9 px below them when that would start within 2 px of the top.
        if (y < 2) y = b[3] + 9;
        // Kept at least 2 px inside both screen edges.
        x = Math.max(2, Math.min(width - w - 2, x));
        LTGui.roundRect(ctx, x - 4, y - 3, w + 8, 13, 3, 0xCC0A0A0F);
        ctx.text(font, Component.literal(text), x, y, 0xFFF2F3F5, false);
    }

    private void bottomBar(GuiGraphicsExtractor ctx, int mouseX, int mouseY, boolean hint) {
        if (hint) {
            hintLine(ctx, "Drag a pill, or a row's box to move it together", barY - 11);
            hintLine(ctx, "Drop one onto another to line them up", barY);
        }
        LTGui.button(ctx, font, doneX, btnY, BTN_W, BTN_H, "Done",
                LTGui.hovered(mouseX, mouseY, doneX, btnY, BTN_W, BTN_H),
                0xFF2E7D52, 0xFF3CA268);
        LTGui.button(ctx, font, resetX, btnY, BTN_W, BTN_H, "Reset",
                LTGui.hovered(mouseX, mouseY, resetX, btnY, BTN_W, BTN_H));
    }

    private void hintLine(GuiGraphicsExtractor ctx, String text, int y) {
        int w = font.width(text);
        // A hint too wide for the screen is cut short rather than left to run off it.
        if (w > width - 8) {
            // Trimmed to 20 px short of the width, more than the 8 px trigger, which leaves room
            // for the ellipsis.
            text = font.plainSubstrByWidth(text, width - 20) + "...";
            w = font.width(text);
        }
        int x = Math.max(2, (width - w) / 2);
        LTGui.roundRect(ctx, x - 5, y - 2, w + 10, 12, 3, 0xCC0A0A0F);
        ctx.text(font, Component.literal(text), x, y, 0xFF99A0AC, false);
    }

    private void centred(GuiGraphicsExtractor ctx, String text, int y, int colour) {
        int w = font.width(text);
        ctx.text(font, Component.literal(text), (width - w) / 2, y, colour, false);
    }

    // --------------------------------------------------------------- closing

    @Override
    public boolean isPauseScreen() {
        // The world keeps running behind the editor.
        return false;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }

    @Override
    public void onClose() {
        // Done and Esc both land here, so placement is saved however the editor is left.
        LTConfig.get().save();
        Minecraft.getInstance().setScreenAndShow(returnTo);
    }
}
