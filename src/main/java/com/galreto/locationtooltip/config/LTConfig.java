package com.galreto.locationtooltip.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Which pills are on and where each sits, kept in config/locationtooltip.json under the game folder.
 */
public final class LTConfig {

    public enum PillId {
        COORDINATES("Coordinates"),
        BIOME("Biome"),
        DIMENSION("Dimension");

        public final String label;

        PillId(String label) {
            this.label = label;
        }
    }

    public enum Position { TOP_LEFT, TOP_CENTER, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }

    /** One pill as stored in the file; the field values are the defaults Reset also uses. */
    private static final class Pill {
        boolean enabled = true;
        Position position = Position.TOP_CENTER;
        int x = 0;
        int y = 4;
    }

    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("locationtooltip.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static LTConfig instance;

    private Map<PillId, Pill> pills = new EnumMap<>(PillId.class);

    public static LTConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    /** Reads the file; a missing or broken one, or a pill it lacks, gives the defaults. */
    static LTConfig load() {
        LTConfig cfg = null;
        try (Reader in = Files.newBufferedReader(FILE)) {
            cfg = GSON.fromJson(in, LTConfig.class);
        } catch (IOException | JsonParseException e) {
            // Falls through to the defaults: a bad file must not stop the game.
        }
        if (cfg == null) cfg = new LTConfig();
        if (cfg.pills == null) cfg.pills = new EnumMap<>(PillId.class);
        for (PillId id : PillId.values()) {
            Pill p = cfg.pills.get(id);
            // A position the file names wrongly reads as null.
            if (p == null || p.position == null) cfg.pills.put(id, new Pill());
        }
        return cfg;
    }

    public void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(this));
        } catch (IOException e) {
            // The settings still hold for this session.
            System.err.println("Location Tooltip: could not save " + FILE + ": " + e);
        }
    }

    public boolean isEnabled(PillId id) {
        return pills.get(id).enabled;
    }

    public void setEnabled(PillId id, boolean enabled) {
        pills.get(id).enabled = enabled;
    }

    public Position positionOf(PillId id) {
        return pills.get(id).position;
    }

    public int xOffsetOf(PillId id) {
        return pills.get(id).x;
    }

    public int yOffsetOf(PillId id) {
        return pills.get(id).y;
    }

    public void setPlacement(PillId id, Position pos, int x, int y) {
        Pill p = pills.get(id);
        p.position = pos;
        p.x = x;
        p.y = y;
    }
}
