// Stand-in for Realm's DynamicRealm: the stored data by table name, as a migration sees it.
package io.realm;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(ObjectNode tables) {
        schema = new RealmSchema(tables);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
