// Stand-in for Minecraft's DeltaTracker.
package net.minecraft.client;

public class DeltaTracker {
}
