// Stand-in for Minecraft's ShaderManager: caches the post effects resource packs provide.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class ShaderManager {
    public final Map<Identifier, PostChain> resourcePackPostEffects = new HashMap<>();
    private final CompilationCache compilationCache = new CompilationCache();

    /**
     * Here an id no pack provides throws CompilationException to the caller; the game's
     * getPostChain catches it, logs it and returns null.
     */
    public PostChain getPostChain(Identifier id, Set<Identifier> allowedTargets) {
        return compilationCache.getOrLoadPostChain(id, allowedTargets);
    }

    private class CompilationCache {
        private final Map<Identifier, Optional<PostChain>> postChains = new HashMap<>();

        PostChain getOrLoadPostChain(Identifier id, Set<Identifier> allowedTargets) {
            Optional<PostChain> cached = postChains.get(id);
            if (cached != null) {
                return cached.orElse(null);
            }
            PostChain postChain = loadPostChain(id, allowedTargets);
            postChains.put(id, Optional.of(postChain));
            return postChain;
        }

        private PostChain loadPostChain(Identifier id, Set<Identifier> allowedTargets) {
            PostChain postChain = resourcePackPostEffects.get(id);
            if (postChain == null) {
                throw new CompilationException(id.toString());
            }
            return postChain;
        }
    }

    public static class CompilationException extends RuntimeException {
        public CompilationException(String message) {
            super(message);
        }
    }
}
