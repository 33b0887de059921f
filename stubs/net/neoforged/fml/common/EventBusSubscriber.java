// Stand-in for NeoForge's mark of a class of static listeners for the mod bus.
package net.neoforged.fml.common;

public @interface EventBusSubscriber {
}
