/*
 * Stand-in for Realm's RealmObject (io.realm; the served Realm is Android-native code that cannot load on the JVM):
 * the base class of the app's stored models. Nothing here stores them.
 */
package io.realm;

public abstract class RealmObject {
}
