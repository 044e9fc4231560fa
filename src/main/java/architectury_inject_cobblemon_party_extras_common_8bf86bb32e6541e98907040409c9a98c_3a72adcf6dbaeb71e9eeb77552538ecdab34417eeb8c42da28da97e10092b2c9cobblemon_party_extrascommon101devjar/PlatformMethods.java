/*
 * Reports a fixed platform target name: getCurrentTarget always returns "fabric" and keeps no
 * state.
 */
package architectury_inject_cobblemon_party_extras_common_8bf86bb32e6541e98907040409c9a98c_3a72adcf6dbaeb71e9eeb77552538ecdab34417eeb8c42da28da97e10092b2c9cobblemon_party_extrascommon101devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
