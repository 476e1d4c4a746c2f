// Stand-in for Realm's RealmConfiguration: where a Realm is stored, its schema version and the
// migration that brings older stored data up to it.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final File directory;
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        directory = builder.directory;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {
        private File directory = Realm.filesDir;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
