// Stand-in for NeoForge's ModConfig: the type names the file.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        CLIENT
    }
}
