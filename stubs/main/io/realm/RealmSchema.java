// Stand-in for Realm's RealmSchema: the stored tables, named by the models' simple class names.
package io.realm;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class RealmSchema {
    private final ObjectNode tables;

    RealmSchema(ObjectNode tables) {
        this.tables = tables;
    }

    /** Null when the stored Realm has no such table. */
    public RealmObjectSchema get(String className) {
        ObjectNode table = (ObjectNode) tables.get(className);
        return table == null ? null : new RealmObjectSchema(table);
    }

    public RealmObjectSchema create(String className) {
        ObjectNode table = tables.putObject(className);
        table.putArray("rows");
        return new RealmObjectSchema(table);
    }
}
