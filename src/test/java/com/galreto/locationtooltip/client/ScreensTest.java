/*
 * Drives the hub, the HUD editor and the Appearance screen through mouseClicked, mouseDragged and
 * mouseReleased. Each test then checks the placement held in LTConfig, what was written to the
 * config file, and the boxes LocationHudOverlay.layout() gives. Every test starts from openEditor,
 * which resets the shared config and leaves the editor open. The worked positions follow from the
 * default row width 76 + 46 + 64 + 2 * 4 = 194, centred at (320 - 194) / 2 = 63.
 */
package com.galreto.locationtooltip.client;

import static com.galreto.locationtooltip.config.LTConfig.PillId.BIOME;
import static com.galreto.locationtooltip.config.LTConfig.PillId.COORDINATES;
import static com.galreto.locationtooltip.config.LTConfig.PillId.DIMENSION;
import static com.galreto.locationtooltip.config.LTConfig.Position.BOTTOM_CENTER;
import static com.galreto.locationtooltip.config.LTConfig.Position.BOTTOM_LEFT;
import static com.galreto.locationtooltip.config.LTConfig.Position.BOTTOM_RIGHT;
import static com.galreto.locationtooltip.config.LTConfig.Position.TOP_CENTER;
import static com.galreto.locationtooltip.config.LTConfig.Position.TOP_LEFT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galreto.locationtooltip.config.LTConfig;
import com.galreto.locationtooltip.hud.LocationHudOverlay;
import com.galreto.locationtooltip.hud.LocationHudOverlay.PillRect;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The hub, the editor and the Appearance screen, driven by the mouse as the host drives them, at
 * 320x240. By default the row is Coordinates 63..139, Biome 143..189, Dimension 193..257, y 4..17.
 */
class ScreensTest {

    /**
     * This is the path LTConfig.save writes to, so saved() sees what the screens stored.
     */
    private static final Path FILE = Path.of("run", "config", "locationtooltip.json");
    private final Minecraft mc = Minecraft.getInstance();
    /**
     * LTConfig.get() hands back one shared instance, so the screens change this same object and
     * each test must reset it.
     */
    private final LTConfig cfg = LTConfig.get();

    /** A player in a world, every pill on at the default, and the editor opened from the hub. */
    @BeforeEach
    void openEditor() {
        mc.getWindow().setGuiScaledSize(320, 240);
        // This position gives the Coordinates text its 76 px pill; layout() draws nothing unless
        // both a player and a level are set.
        mc.player = new LocalPlayer(12.5, 64, -40.2);
        mc.level = new ClientLevel("plains", "overworld");
        for (LTConfig.PillId id : LTConfig.PillId.values()) {
            cfg.setEnabled(id, true);
            cfg.setPlacement(id, TOP_CENTER, 0, 4);
        }
        mc.setScreenAndShow(new LTConfigHub(null));
        // This is the hub button that opens the editor at this window size.
        click(160, 95, 0);
        assertInstanceOf(HudEditorScreen.class, mc.screen);
    }

    private void click(int x, int y, int button) {
        // The click is never a double click, and its result is ignored because the tests check
        // state instead.
        mc.screen.mouseClicked(new MouseButtonEvent(x, y, new MouseButtonInfo(button)), false);
    }

    private static MouseButtonEvent left(int x, int y) {
        return new MouseButtonEvent(x, y, new MouseButtonInfo(0));
    }

    /** Grabs at the first point, drags through the others and lets go at the last. */
    private void drag(int... xy) {
        // At least two points are needed. The moves pass 0 for both deltas, so each one carries
        // only its position.
        click(xy[0], xy[1], 0);
        for (int i = 2; i < xy.length; i += 2) {
            mc.screen.mouseDragged(left(xy[i], xy[i + 1]), 0, 0);
        }
        mc.screen.mouseReleased(left(xy[xy.length - 2], xy[xy.length - 1]));
    }

    private PillRect rect(LTConfig.PillId id) {
        // This is null when the pill is not laid out, as when it is switched off.
        return LocationHudOverlay.layout().stream().filter(r -> r.id() == id).findFirst().orElse(null);
    }

    private void assertPlaced(LTConfig c, LTConfig.PillId id, LTConfig.Position pos, int x, int y) {
        // All three values are compared as one string, so a failure shows them together.
        assertEquals(pos + " " + x + " " + y, c.positionOf(id) + " " + c.xOffsetOf(id) + " " + c.yOffsetOf(id));
    }

    private String frame() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The drawing calls are printed, so a frame reads back as lines such as text "...".
        System.setOut(new PrintStream(printed, true));
        try {
            mc.screen.extractRenderState(new GuiGraphicsExtractor(), 0, 0, 0);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    private LTConfig saved() throws Exception {
        // A plain Gson read fills in no defaults, so it shows only what was written.
        return new Gson().fromJson(Files.readString(FILE), LTConfig.class);
    }

    @Test
    void hubActsOnTheLeftButtonAndDoneReturnsToItsParent() {
        LTSettingsScreen parent = new LTSettingsScreen(null);
        mc.setScreenAndShow(new LTConfigHub(parent));
        // A right click on the editor's button leaves the hub open.
        click(160, 95, 1);
        assertInstanceOf(LTConfigHub.class, mc.screen);
        // This left click lands on Done, which hands back the parent given to the hub.
        click(160, 155, 0);
        assertSame(parent, mc.screen);
    }

    @Test
    void draggedPillAnchorsWhereDroppedAndIsSavedOnRelease() throws Exception {
        // Grabbed 7 px right of its corner; dropped with its corner at 223,194, in the right third.
        drag(70, 10, 150, 100, 230, 200);
        // BOTTOM_RIGHT puts the corner at 320 - 76 + x and 240 - 13 + y, so 223 and 194 give -21
        // and -33.
        assertPlaced(cfg, COORDINATES, BOTTOM_RIGHT, -21, -33);
        assertPlaced(saved(), COORDINATES, BOTTOM_RIGHT, -21, -33);
        assertEquals(new PillRect(COORDINATES, 223, 194, 76, 13), rect(COORDINATES));
    }

    @Test
    void rowBoxDragsEveryPillInItTogether() {
        // Just left of Coordinates, inside the row box's 6 px margin.
        drag(60, 10, 60, 225);
        // The row was grabbed 6 px below its top at y 4 and dropped at 225, so its top is 219 =
        // 240 - 13 - 8. Being centred, its x stays 0.
        for (LTConfig.PillId id : LTConfig.PillId.values()) assertPlaced(cfg, id, BOTTOM_CENTER, 0, -8);
        assertEquals(219, rect(BIOME).y());
        assertEquals(143, rect(BIOME).x());
    }

    @Test
    void pillDroppedOnAnotherRowJoinsIt() {
        drag(70, 10, 40, 100);
        assertPlaced(cfg, COORDINATES, TOP_LEFT, 33, 94);
        // Its centre onto the Biome and Dimension row, held there for a frame.
        click(40, 100, 0);
        // The pill was grabbed 7 px and 6 px in from its corner, so it sits at 112,4. Its centre x
        // of 112 + 38 = 150 falls inside the remaining row, which is 46 + 4 + 64 = 114 wide and
        // centred over 103..217.
        mc.screen.mouseDragged(left(119, 10), 0, 0);
        assertTrue(frame().contains("text \"joins Biome and Dimension\""));
        mc.screen.mouseReleased(left(119, 10));
        assertPlaced(cfg, COORDINATES, TOP_CENTER, 0, 4);
        // Coordinates goes back first in PillId order, so the row of three centres at 63 again.
        assertEquals(63, rect(COORDINATES).x());
    }

    @Test
    void resetPutsEveryPillBackAndSaves() throws Exception {
        cfg.setEnabled(DIMENSION, false);
        cfg.setPlacement(DIMENSION, BOTTOM_LEFT, 5, -5);
        drag(70, 10, 230, 200);
        // This is the Reset button. Afterwards the file must hold the defaults for every pill, the
        // moved one and the switched-off one alike.
        click(170, 215, 0);
        for (LTConfig.PillId id : LTConfig.PillId.values()) assertPlaced(saved(), id, TOP_CENTER, 0, 4);
    }

    @Test
    void editorSavesOnLeavingAndSaysWhyItIsEmpty() throws Exception {
        // This change is made without save(), so the file can only hold it if leaving the editor
        // saved.
        cfg.setPlacement(BIOME, TOP_LEFT, 9, 9);
        // This click leaves the editor for the hub it was opened from.
        click(100, 215, 0);
        assertInstanceOf(LTConfigHub.class, mc.screen);
        assertPlaced(saved(), BIOME, TOP_LEFT, 9, 9);

        mc.setScreenAndShow(new HudEditorScreen(null));
        for (LTConfig.PillId id : LTConfig.PillId.values()) cfg.setEnabled(id, false);
        assertTrue(frame().contains("Every pill is switched off"));
        mc.player = null;
        assertTrue(frame().contains("Join a world to place the pills"));
    }

    @Test
    void dropsSnapToEdgesAndCentreAndStayOnScreen() {
        // 2 px from the left edge snaps onto it.
        drag(70, 10, 9, 100);
        // The pill is grabbed 7 px right of its corner at 63 and 6 px below 4, so its corner would
        // land at 2,94. At 2 px from the edge it snaps to x 0.
        assertPlaced(cfg, COORDINATES, TOP_LEFT, 0, 94);
        // Centre 2 px off the middle line is centred.
        drag(7, 100, 131, 100);
        // The corner lands at 131 - 7 = 124, and its centre at 124 + 38 = 162 is 2 px off 160, so
        // the pill centres at x 122.
        assertPlaced(cfg, COORDINATES, TOP_CENTER, 0, 94);
        // Dragged past the bottom left corner, it is held inside.
        drag(129, 100, -50, 300);
        // The corner would be at -57,294. Held on screen, it sits at 0 and 240 - 13 = 227, which
        // BOTTOM_LEFT stores as 0,0.
        assertPlaced(cfg, COORDINATES, BOTTOM_LEFT, 0, 0);
        assertEquals(new PillRect(COORDINATES, 0, 227, 76, 13), rect(COORDINATES));
    }

    @Test
    void rowAtBottomRightEndsItsOffsetFromTheCorner() {
        cfg.setPlacement(BIOME, BOTTOM_RIGHT, -5, -2);
        cfg.setPlacement(DIMENSION, BOTTOM_RIGHT, -5, -2);
        // The row width of 46 + 4 + 64 = 114 puts Biome at 320 - 114 - 5 = 201 and Dimension at
        // 251, ending at 315. The row's y is 240 - 13 - 2 = 225.
        PillRect dimension = rect(DIMENSION);
        assertEquals(320 - 5, dimension.x() + dimension.w());
        assertEquals(240 - 2, dimension.y() + dimension.h());
        assertEquals(dimension.x() - 4 - 46, rect(BIOME).x());
    }

    @Test
    void appearanceSwitchesAPillOffAndOnAtOnce() throws Exception {
        mc.setScreenAndShow(new LTConfigHub(null));
        // This is the hub button that opens the Appearance screen.
        click(160, 125, 0);
        assertInstanceOf(LTSettingsScreen.class, mc.screen);
        // Biome's button, the second of the pills' at y 102..124.
        click(160, 110, 0);
        // Once off, Biome gets no box, and the file already holds the change.
        assertEquals(null, rect(BIOME));
        assertEquals(false, saved().isEnabled(BIOME));
        click(160, 110, 0);
        // Switched on again, Biome is back between the other two pills at 143.
        assertEquals(143, rect(BIOME).x());
        assertEquals(true, saved().isEnabled(BIOME));
        mc.screen.onClose();
        assertInstanceOf(LTConfigHub.class, mc.screen);
    }
}
