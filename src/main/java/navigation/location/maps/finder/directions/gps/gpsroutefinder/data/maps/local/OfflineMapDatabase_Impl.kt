/*
 * Defines the schema and open-time hooks for the offline-map SQLite database: two tables,
 * downloaded_regions and pending_downloads, each keyed by a text id and carrying nullable
 * bounding-box columns. createOpenDelegate gives Room the create, drop, open, migrate and
 * validation callbacks. Validation rebuilds the expected column layout of each table, compares it
 * with what is read from the connection, and fails on the first mismatch.
 * createInvalidationTracker registers both tables so observers of them hear about writes. The DAO
 * is built on first request and reused afterwards.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.Lazy
import kotlin.reflect.KClass

/**
 * Written by hand in the form Room's compiler gives its database classes (no room-compiler runs in
 * this build). Room.databaseBuilder finds it by name: the database class name plus "_Impl".
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class OfflineMapDatabase_Impl : OfflineMapDatabase() {
  /**
   * Built on the first offlineMapDao() call and then reused, so every caller shares one DAO bound
   * to this database. Kotlin's lazy is synchronized by default, so concurrent first calls still
   * create only one.
   */
  private val _offlineMapDao: Lazy<OfflineMapDao> = lazy {
    OfflineMapDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 with no migrations: a database with another identity hash is rejected on open.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "4c8ae9e89f907504ecf6450cc6e4869e", "4c8ae9e89f907504ecf6450cc6e4869e") {
      // Runs when Room creates the schema. CREATE TABLE IF NOT EXISTS makes a repeated call
      // harmless, and the final insert records the identity hash that later opens compare with the
      // one given to the delegate.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The four bound columns are nullable REAL, so a region can be stored without a box;
        // sizeBytes and downloadedAt must be present.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `downloaded_regions` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `filePath` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `north` REAL, `east` REAL, `south` REAL, `west` REAL, `downloadedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Keyed by regionId, so at most one pending row exists per region. It has downloadId and
        // routingUrl but no downloadedAt.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `pending_downloads` (`regionId` TEXT NOT NULL, `downloadId` INTEGER NOT NULL, `name` TEXT NOT NULL, `filePath` TEXT NOT NULL, `sizeBytes` INTEGER NOT NULL, `north` REAL, `east` REAL, `south` REAL, `west` REAL, `routingUrl` TEXT, PRIMARY KEY(`regionId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE overwrites the row at the same fixed id, so rerunning creation leaves
        // a single hash row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4c8ae9e89f907504ecf6450cc6e4869e')")
      }

      // Drops only the two entity tables and leaves room_master_table in place. This is used when
      // the schema is rebuilt from scratch.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `downloaded_regions`")
        connection.execSQL("DROP TABLE IF EXISTS `pending_downloads`")
      }

      // Nothing follows creation: no seed rows are inserted.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Sets up change tracking on this connection at each open. The tracker built in
        // createInvalidationTracker needs this before it can report writes to observers.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any FTS sync triggers before a migration runs. No FTS tables are declared here.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Returns on the first table that differs, and Room then refuses to open the database.
      // Example: if downloaded_regions on disk declared north as NOT NULL, its column entry
      // differs from the one built here, and the result is false.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each table found on disk must match the entity's columns exactly (name, type, NOT NULL,
        // primary-key position).
        val _columnsDownloadedRegions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Primary-key position 1 marks id as the only key column. The 0 on every other column
        // means it is not part of the key, and null means no default value.
        _columnsDownloadedRegions.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadedRegions.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadedRegions.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadedRegions.put("sizeBytes", TableInfo.Column("sizeBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // notNull is false for the bounds columns, matching the nullable REAL columns in the
        // CREATE TABLE above.
        _columnsDownloadedRegions.put("north", TableInfo.Column("north", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadedRegions.put("east", TableInfo.Column("east", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadedRegions.put("south", TableInfo.Column("south", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadedRegions.put("west", TableInfo.Column("west", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDownloadedRegions.put("downloadedAt", TableInfo.Column("downloadedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty because the schema declares no foreign keys and no indices.
        val _foreignKeysDownloadedRegions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDownloadedRegions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDownloadedRegions: TableInfo = TableInfo("downloaded_regions", _columnsDownloadedRegions, _foreignKeysDownloadedRegions, _indicesDownloadedRegions)
        // Reads the live table layout from the open connection so it can be compared with the
        // expected one.
        val _existingDownloadedRegions: TableInfo = read(connection, "downloaded_regions")
        if (!_infoDownloadedRegions.equals(_existingDownloadedRegions)) {
          // The message names the table and entity class and prints both layouts, so a mismatch
          // can be diagnosed from the log.
          return RoomOpenDelegate.ValidationResult(false, "downloaded_regions(navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.DownloadedRegionEntity).\n Expected:\n" + _infoDownloadedRegions + "\n Found:\n" + _existingDownloadedRegions)
        }
        // pending_downloads is checked only after downloaded_regions has passed.
        val _columnsPendingDownloads: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPendingDownloads.put("regionId", TableInfo.Column("regionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingDownloads.put("downloadId", TableInfo.Column("downloadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingDownloads.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingDownloads.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingDownloads.put("sizeBytes", TableInfo.Column("sizeBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingDownloads.put("north", TableInfo.Column("north", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingDownloads.put("east", TableInfo.Column("east", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingDownloads.put("south", TableInfo.Column("south", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPendingDownloads.put("west", TableInfo.Column("west", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // routingUrl is the one nullable text column in this table.
        _columnsPendingDownloads.put("routingUrl", TableInfo.Column("routingUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPendingDownloads: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPendingDownloads: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPendingDownloads: TableInfo = TableInfo("pending_downloads", _columnsPendingDownloads, _foreignKeysPendingDownloads, _indicesPendingDownloads)
        val _existingPendingDownloads: TableInfo = read(connection, "pending_downloads")
        if (!_infoPendingDownloads.equals(_existingPendingDownloads)) {
          return RoomOpenDelegate.ValidationResult(false, "pending_downloads(navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local.PendingDownloadEntity).\n Expected:\n" + _infoPendingDownloads + "\n Found:\n" + _existingPendingDownloads)
        }
        // Reached only when both tables matched their expected layouts.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * With no FTS shadow tables and no views, both maps stay empty, and only the two named tables
   * are watched.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both tables are observed: the DAO's flows re-run when either one changes.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "downloaded_regions", "pending_downloads")
  }

  public override fun clearAllTables() {
    // Deletes the rows of both tables but keeps the tables. false tells Room there are no foreign
    // keys to defer.
    super.performClear(false, "downloaded_regions", "pending_downloads")
  }

  /**
   * Maps the DAO class to the converter classes the DAO reports it needs, so Room can check that
   * they were supplied to the builder.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(OfflineMapDao::class, OfflineMapDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The schema is at version 1 with no auto-migrations, so this and createAutoMigrations return
   * fresh empty collections.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the shared lazy DAO; the first call constructs OfflineMapDao_Impl with this database.
   */
  public override fun offlineMapDao(): OfflineMapDao = _offlineMapDao.value
}
