// Stand-in host: plays the game's and the loader's part, no more. It loads the mod from fabric.mod.json
// as Fabric Loader does, then takes the README's commands from standard input, one a line.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public final class Main {
    private static final String USAGE = "usage: size W H | join X Y Z BIOME DIMENSION | leave | config"
            + " | click X Y [BUTTON] | drag X Y | release X Y | esc | frame";

    /**
     * Ignores its arguments, where the game's Main parses launch options and starts the client;
     * here each line of standard input drives one step instead.
     */
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        JsonObject mod;
        try (Reader in = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"),
                StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(in).getAsJsonObject();
        }
        // As the loader does: every entry point that the file names is created and handed over.
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        // Each entry must be a plain class-name string; Fabric Loader also accepts objects naming
        // an adapter and a value.
        for (JsonElement e : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(e)).onInitializeClient();
        }
        List<ConfigScreenFactory<?>> configs = new ArrayList<>();
        // A fabric.mod.json with no modmenu list fails here with a NullPointerException, where
        // Fabric Loader would just find no such entry points.
        for (JsonElement e : entrypoints.getAsJsonArray("modmenu")) {
            configs.add(((ModMenuApi) create(e)).getModConfigScreenFactory());
        }
        System.out.println("loaded " + mod.get("name").getAsString());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int mouseX = 0, mouseY = 0;
        for (String line; (line = in.readLine()) != null; ) {
            String[] a = line.trim().split("\\s+");
            Screen s = mc.screen;
            try {
                switch (a[0]) {
                    case "size" -> {
                        mc.getWindow().setGuiScaledSize(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
                        if (s != null) mc.setScreenAndShow(s);
                    }
                    case "join" -> {
                        mc.player = new LocalPlayer(Double.parseDouble(a[1]), Double.parseDouble(a[2]),
                                Double.parseDouble(a[3]));
                        mc.level = new ClientLevel(a[4], a[5]);
                    }
                    case "leave" -> {
                        mc.player = null;
                        mc.level = null;
                    }
                    // Mod Menu's config button, pressed on whatever screen is open.
                    case "config" -> mc.setScreenAndShow(configs.get(0).create(s));
                    case "click", "drag", "release" -> {
                        int x = Integer.parseInt(a[1]), y = Integer.parseInt(a[2]);
                        MouseButtonEvent event = new MouseButtonEvent(x, y,
                                new MouseButtonInfo(a.length > 3 ? Integer.parseInt(a[3]) : 0));
                        // With no screen open, the mouse steers the player and the mod sees nothing.
                        if (s != null && a[0].equals("click")) s.mouseClicked(event, false);
                        if (s != null && a[0].equals("drag")) s.mouseDragged(event, x - mouseX, y - mouseY);
                        if (s != null && a[0].equals("release")) s.mouseReleased(event);
                        mouseX = x;
                        mouseY = y;
                    }
                    case "esc" -> {
                        if (s != null && s.shouldCloseOnEsc()) s.onClose();
                    }
                    case "frame" -> {
                        GuiGraphicsExtractor ctx = new GuiGraphicsExtractor();
                        for (HudElement h : HudElementRegistry.ELEMENTS) h.render(ctx, new DeltaTracker() {});
                        if (s != null) s.extractRenderState(ctx, mouseX, mouseY, 0);
                    }
                    default -> throw new IllegalArgumentException(a[0]);
                }
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println(USAGE);
                continue;
            }
            System.out.println("screen: " + (mc.screen == null ? "none" : mc.screen.getClass().getSimpleName()));
        }
    }

    private static Object create(JsonElement entrypoint) throws ReflectiveOperationException {
        // Only a no-argument constructor is tried; Fabric Loader also resolves Class::field and
        // Class::method references.
        return Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
    }
}
