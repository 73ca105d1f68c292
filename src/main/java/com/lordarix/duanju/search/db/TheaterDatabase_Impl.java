/*
 * A Room database implementation holding a single table, theater_table, keyed by user_id together
 * with theater_parent_id. createOpenHelper wires a version 1 RoomOpenHelper delegate. The delegate
 * creates the table and the room_master_table identity row on first open, runs the
 * destructive-migration callbacks after a drop, and checks the live schema against the expected
 * columns on open. The invalidation tracker watches only theater_table, clearAllTables empties it,
 * and theaterDao hands out one lazily created TheaterDao_Impl per database instance.
 */
package com.lordarix.duanju.search.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TheaterDatabase_Impl extends TheaterDatabase {
    /**
     * volatile makes the DAO written inside the lock visible to threads that read it on the
     * unlocked fast path in theaterDao.
     */
    private volatile TheaterDao _theaterDao;

    @Override
    public void clearAllTables() {
        // Room throws here when this is called on the main thread, unless main-thread queries were
        // allowed when the database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `theater_table`");
            super.setTransactionSuccessful();
        } finally {
            // The checkpoint and VACUUM run in finally, so they run even when the delete failed.
            // VACUUM is skipped while a transaction is still open, because SQLite rejects VACUUM
            // inside a transaction.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are registered, so observers are notified only of changes to
        // theater_table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "theater_table");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version, which RoomOpenHelper compares with the
        // stored version to decide whether to migrate.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Every column is NOT NULL and the primary key is the pair (user_id,
                // theater_parent_id), so each user_id has at most one row for a given
                // theater_parent_id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `theater_table` (`user_id` TEXT NOT NULL, `theater_parent_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `source_id` INTEGER NOT NULL, `num` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `total_theater` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `status` INTEGER NOT NULL, `show_status` INTEGER NOT NULL, `isEdit` INTEGER NOT NULL, `checked` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `theater_parent_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The identity hash written here equals the first hash passed to RoomOpenHelper
                // below; on later opens Room compares the stored value with it to detect a schema
                // change made without a version bump.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bcc14a3bae72f1e735a1f100397e6352')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // After the table is dropped, every registered callback's onDestructiveMigration
                // runs in list order.
                _db.execSQL("DROP TABLE IF EXISTS `theater_table`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker is initialised before the
                // registered onOpen callbacks run, so those callbacks see both already in place.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // Any FTS sync triggers in the file are dropped before migrations run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    final SupportSQLiteDatabase _db) {
                // This is the expected schema used for validation. The fourth Column argument is
                // the primary-key position: 1 for user_id, 2 for theater_parent_id and 0 for every
                // other column, matching the PRIMARY KEY order in createAllTables. The boolean
                // before it marks the column as NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsTheaterTable = new HashMap<String, TableInfo.Column>(13);
                _columnsTheaterTable.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheaterTable.put("theater_parent_id", new TableInfo.Column("theater_parent_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheaterTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheaterTable.put("cover", new TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheaterTable.put("source_id", new TableInfo.Column("source_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheaterTable.put("num", new TableInfo.Column("num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheaterTable.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheaterTable.put("total_theater", new TableInfo.Column("total_theater", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheaterTable.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheaterTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheaterTable.put("show_status", new TableInfo.Column("show_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheaterTable.put("isEdit", new TableInfo.Column("isEdit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheaterTable.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTheaterTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTheaterTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTheaterTable = new TableInfo("theater_table", _columnsTheaterTable, _foreignKeysTheaterTable, _indicesTheaterTable);
                final TableInfo _existingTheaterTable = TableInfo.read(_db, "theater_table");
                // Any difference in columns, types, nullability, key order, foreign keys or
                // indices gives a failed result whose message lists the expected and found
                // schemas, and RoomOpenHelper then fails the open with that message.
                if (!_infoTheaterTable.equals(_existingTheaterTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "theater_table(com.lordarix.duanju.search.db.TheaterEntity).\n"
                            + " Expected:\n" + _infoTheaterTable + "\n"
                            + " Found:\n" + _existingTheaterTable);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "bcc14a3bae72f1e735a1f100397e6352", "a4b1ed5d16f7f8c3ef333ce970db897b");
        // The file name from the configuration is passed on as it is, and a null name makes
        // SupportSQLiteOpenHelper open an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so this list is empty and the set of required specs
        // below is empty too.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO's required type converters are listed so that Room can check that they were
        // supplied when the database was built.
        _typeConvertersMap.put(TheaterDao.class, TheaterDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public TheaterDao theaterDao() {
        // This is the fast path without a lock once the DAO exists; the second null check inside
        // synchronized stops two racing threads from creating two instances.
        if (_theaterDao != null) {
            return _theaterDao;
        } else {
            synchronized(this) {
                if(_theaterDao == null) {
                    _theaterDao = new TheaterDao_Impl(this);
                }
                return _theaterDao;
            }
        }
    }
}
