// Stand-in for NeoForge's Dist: the sides a mod class is constructed on.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT
}
