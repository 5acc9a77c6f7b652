// Stand-in for Fabric API's HUD registry: keeps the elements in order for the host to draw each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    /** Drawn by the host each frame, in the order added. */
    public static final List<HudElement> ELEMENTS = new ArrayList<>();

    public static void addLast(Identifier id, HudElement element) {
        ELEMENTS.add(element);
    }
}
