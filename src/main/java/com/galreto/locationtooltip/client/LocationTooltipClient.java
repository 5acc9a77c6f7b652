package com.galreto.locationtooltip.client;

import com.galreto.locationtooltip.hud.LocationHudOverlay;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.resources.Identifier;

/**
 * The client entry point: puts the pills on the HUD, drawn every frame in game.
 */
public class LocationTooltipClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        HudElementRegistry.addLast(Identifier.fromNamespaceAndPath("locationtooltip", "pills"),
                (ctx, tickCounter) -> LocationHudOverlay.renderPreview(ctx));
    }
}
