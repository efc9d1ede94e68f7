// Stand-in for Minecraft's PermissionSet: which permissions a command source holds.
package net.minecraft.server.permissions;

public interface PermissionSet {
    PermissionSet ALL = permission -> true;
    PermissionSet NONE = permission -> false;

    boolean hasPermission(Permission permission);
}
