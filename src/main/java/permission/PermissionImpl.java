/*
 * Immutable Permission that holds a name and a state. Equality is by value against any Permission,
 * including other subclasses, comparing getName() and getState().
 */
package permission;

final class PermissionImpl extends Permission {
    private final String name;
    private final PermissionState state;

    PermissionImpl(String name, PermissionState state) {
        // The name is checked before the state, so when both are null the exception message names
        // the name.
        if (name == null) {
            throw new NullPointerException("Null name");
        } else {
            this.name = name;
            if (state == null) {
                throw new NullPointerException("Null state");
            } else {
                this.state = state;
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof Permission) {
            Permission that = (Permission)o;
            return this.name.equals(that.getName()) && this.state.equals(that.getState());
        } else {
            return false;
        }
    }

    @Override
    public PermissionState getState() {
        return this.state;
    }

    @Override
    public int hashCode() {
        // Starts at 1, multiplies by 1000003 and XORs in the name hash, then multiplies again and
        // XORs in the state hash. Equal name and state therefore give equal hashes, which matches
        // equals.
        int h = 1;
        h *= 1000003;
        h ^= this.name.hashCode();
        h *= 1000003;
        return h ^ this.state.hashCode();
    }

    @Override
    public String toString() {
        return "Permission{name=" + this.name + ", state=" + this.state + "}";
    }
}
