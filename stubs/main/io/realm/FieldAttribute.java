// Stand-in for Realm's FieldAttribute, as the migrations name them.
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
