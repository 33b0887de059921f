// Stand-in for Minecraft's Identifier, with the game's rules; "minecraft" is the default namespace.
package net.minecraft.resources;

import java.util.Objects;

public record Identifier(String namespace, String path) {
    public static Identifier tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new Identifier(namespace, path) : null;
    }

    /**
     * An invalid id throws NullPointerException here, not the game's identifier exception.
     */
    public static Identifier parse(String id) {
        return Objects.requireNonNull(tryParse(id), id);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
