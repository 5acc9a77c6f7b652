/*
 * Checks that a saved config reads back through LTConfig.load(). It also checks that an unreadable
 * file, a bad position or no file at all leaves every pill enabled at TOP_CENTER, 0, 4.
 */
package com.galreto.locationtooltip.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The file under the game folder, as the next start reads it. */
class LTConfigTest {

    private static final Path FILE = Path.of("run", "config", "locationtooltip.json");

    @Test
    void savedPlacementAndSwitchAreReadBackAtTheNextStart() {
        LTConfig cfg = LTConfig.get();
        cfg.setPlacement(LTConfig.PillId.BIOME, LTConfig.Position.BOTTOM_LEFT, 7, -3);
        cfg.setEnabled(LTConfig.PillId.DIMENSION, false);
        cfg.save();
        // The test calls load() rather than get(), because get() hands back the cached instance
        // and would not read the file.
        LTConfig next = LTConfig.load();
        assertEquals(LTConfig.Position.BOTTOM_LEFT, next.positionOf(LTConfig.PillId.BIOME));
        assertEquals(7, next.xOffsetOf(LTConfig.PillId.BIOME));
        assertEquals(-3, next.yOffsetOf(LTConfig.PillId.BIOME));
        assertFalse(next.isEnabled(LTConfig.PillId.DIMENSION));
    }

    @Test
    void brokenOrMissingFileGivesTheDefaults() throws Exception {
        Files.createDirectories(FILE.getParent());
        // The second text parses, but Gson reads the unknown enum name as a null position. Biome
        // is therefore replaced, and the two pills the file lacks are filled in.
        for (String text : new String[] { "{ not json", "{\"pills\":{\"BIOME\":{\"position\":\"MIDDLE\"}}}", null }) {
            // The earlier passes left the file in place, so deleting it here tests the
            // missing-file path.
            if (text == null) Files.delete(FILE);
            else Files.writeString(FILE, text);
            LTConfig cfg = LTConfig.load();
            for (LTConfig.PillId id : LTConfig.PillId.values()) {
                assertTrue(cfg.isEnabled(id));
                assertEquals(LTConfig.Position.TOP_CENTER, cfg.positionOf(id));
                assertEquals(0, cfg.xOffsetOf(id));
                assertEquals(4, cfg.yOffsetOf(id));
            }
        }
    }
}
