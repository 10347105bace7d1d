/*
 * Immutable value pairing a permission name with its grant result; equality and hashing use both
 * fields, so the same name with different results counts as two distinct values.
 */
package com.nortevio.ytxmobile.support.rxpermission;

/**
 * A permission name together with whether it was granted.
 */
public class Permission {

    public final String name;

    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        // The boolean is compared first as the cheap check; name must be non-null here and in
        // hashCode, or a NullPointerException is thrown.
        if (granted != that.granted) return false;
        return name.equals(that.name);
    }

    @Override public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        return result;
    }

    @Override public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                '}';
    }
}
