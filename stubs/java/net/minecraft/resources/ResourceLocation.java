package net.minecraft.resources;

/** Stand-in. */
public class ResourceLocation {
    /**
     * Both arguments are ignored, so names are not checked as Minecraft checks them.
     */
    public ResourceLocation(String namespace, String path) {
    }
}
