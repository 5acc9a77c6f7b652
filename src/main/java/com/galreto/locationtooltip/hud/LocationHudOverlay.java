package com.galreto.locationtooltip.hud;

import com.galreto.locationtooltip.client.LTGui;
import com.galreto.locationtooltip.config.LTConfig;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * The HUD pills: their texts from the player, where each is drawn, and the drawing itself, shared by
 * the HUD and the editor's preview.
 */
public final class LocationHudOverlay {

    public record PillRect(LTConfig.PillId id, int x, int y, int w, int h) {}

    /** Space between the pills of one row. */
    private static final int GAP = 4;
    /** Space either side of a pill's text. */
    private static final int PAD_X = 5;

    private LocationHudOverlay() {
    }

    private static String text(Minecraft mc, LTConfig.PillId id) {
        BlockPos pos = mc.player.blockPosition();
        return switch (id) {
            case COORDINATES -> pos.getX() + ", " + pos.getY() + ", " + pos.getZ();
            case BIOME -> mc.level.getBiome(pos).unwrapKey().map(k -> k.identifier().getPath()).orElse("?");
            case DIMENSION -> mc.level.dimension().identifier().getPath();
        };
    }

    /**
     * The switched-on pills in PillId order, in GUI-scaled pixels; none without a player. Pills sharing
     * a placement form a row, anchored exactly as HudEditorScreen.place() reads it back.
     */
    public static List<PillRect> layout() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return List.of();
        LTConfig cfg = LTConfig.get();
        int sw = mc.getWindow().getGuiScaledWidth(), sh = mc.getWindow().getGuiScaledHeight();
        int h = mc.font.lineHeight + 4;

        // Keyed like the editor's rows, e.g. "TOP_CENTER:0:4"; PillId order within each row.
        Map<String, List<LTConfig.PillId>> rows = new LinkedHashMap<>();
        int[] widths = new int[LTConfig.PillId.values().length];
        for (LTConfig.PillId id : LTConfig.PillId.values()) {
            if (!cfg.isEnabled(id)) continue;
            widths[id.ordinal()] = mc.font.width(text(mc, id)) + PAD_X * 2;
            String key = cfg.positionOf(id).name() + ':' + cfg.xOffsetOf(id) + ':' + cfg.yOffsetOf(id);
            rows.computeIfAbsent(key, k -> new ArrayList<>()).add(id);
        }

        Map<LTConfig.PillId, PillRect> out = new EnumMap<>(LTConfig.PillId.class);
        for (List<LTConfig.PillId> row : rows.values()) {
            LTConfig.PillId lead = row.get(0);
            int rowW = GAP * (row.size() - 1);
            for (LTConfig.PillId id : row) rowW += widths[id.ordinal()];
            int xOff = cfg.xOffsetOf(lead), yOff = cfg.yOffsetOf(lead);
            int x = switch (cfg.positionOf(lead)) {
                case TOP_LEFT, BOTTOM_LEFT -> xOff;
                case TOP_CENTER, BOTTOM_CENTER -> (sw - rowW) / 2 + xOff;
                case TOP_RIGHT, BOTTOM_RIGHT -> sw - rowW + xOff;
            };
            int y = switch (cfg.positionOf(lead)) {
                case TOP_LEFT, TOP_CENTER, TOP_RIGHT -> yOff;
                case BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT -> sh - h + yOff;
            };
            for (LTConfig.PillId id : row) {
                out.put(id, new PillRect(id, x, y, widths[id.ordinal()], h));
                x += widths[id.ordinal()] + GAP;
            }
        }
        // An EnumMap hands its values back in PillId order, whatever row each pill is in.
        return new ArrayList<>(out.values());
    }

    /** Draws every laid-out pill as the HUD does; the HUD drawing the start registers is this too. */
    public static void renderPreview(GuiGraphicsExtractor ctx) {
        Minecraft mc = Minecraft.getInstance();
        for (PillRect r : layout()) {
            LTGui.roundRect(ctx, r.x(), r.y(), r.w(), r.h(), 3, 0xB00A0A0F);
            ctx.text(mc.font, Component.literal(text(mc, r.id())), r.x() + PAD_X, r.y() + 3, 0xFFF2F3F5, false);
        }
    }
}
