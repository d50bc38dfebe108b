// Stand-in for Forge's Capability: one instance per capability type, named by that type.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    boolean registered;

    /** Named by its type, which RegisterCapabilitiesEvent uses to mark it registered. */
    Capability(String type) {
    }

    public boolean isRegistered() {
        return registered;
    }
}
