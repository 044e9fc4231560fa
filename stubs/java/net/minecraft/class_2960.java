package net.minecraft;

/**
 * Stand-in for Minecraft 1.21.1's resource identifier (class_2960): a namespace and a path.
 */
public final class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** of */
    public static class_2960 method_60655(String namespace, String path) {
        // Nothing is checked here, unlike the game, which throws on characters not allowed.
        return new class_2960(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
