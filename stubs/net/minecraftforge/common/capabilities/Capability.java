// Stand-in for Forge's Capability: one instance per capability type, named by that type.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;
    boolean registered;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isRegistered() {
        return registered;
    }
}
