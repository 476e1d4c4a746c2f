// Stand-in for Realm's RealmObjectSchema: adds or removes a field in every stored row of a table.
package io.realm;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class RealmObjectSchema {
    private final ObjectNode table;

    RealmObjectSchema(ObjectNode table) {
        this.table = table;
    }

    /** Rows without the field get it empty; the model's default applies when it is read. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        for (JsonNode row : table.get("rows")) {
            if (!row.has(fieldName)) {
                ((ObjectNode) row).putNull(fieldName);
            }
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        for (JsonNode row : table.get("rows")) {
            ((ObjectNode) row).remove(fieldName);
        }
        return this;
    }
}
