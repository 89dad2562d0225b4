/*
 * Models a permission as a name paired with one of four states; the static factories, one per
 * state, each return a PermissionImpl.
 */
package permission;

public abstract class Permission {
    public Permission() {
    }

    /**
     * Every factory passes its name to the PermissionImpl constructor, which throws
     * NullPointerException for a null name.
     */
    public static Permission denied(String name) {
        return new PermissionImpl(name, Permission.PermissionState.DENIED);
    }

    public static Permission deniedNotShown(String name) {
        return new PermissionImpl(name, PermissionState.DENIED_NOT_SHOWN);
    }

    public static Permission granted(String name) {
        return new PermissionImpl(name, Permission.PermissionState.GRANTED);
    }

    public static Permission revokedByPolicy(String name) {
        return new PermissionImpl(name, Permission.PermissionState.REVOKED_BY_POLICY);
    }

    public abstract String getName();

    public abstract PermissionState getState();

    public static enum PermissionState {
        GRANTED,
        DENIED,
        DENIED_NOT_SHOWN,
        REVOKED_BY_POLICY;

        private PermissionState() {
        }
    }
}
