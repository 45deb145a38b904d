/*
 * Persists offline map regions in two SQLite tables through Room: one for finished downloads and
 * one for downloads still in progress. Two insert adapters, built once in init, copy an entity's
 * fields into the positional parameters of an INSERT OR REPLACE, so a row that conflicts with an
 * existing one replaces it instead of failing. Reads either run once inside performSuspending or,
 * through createFlow, run again whenever their table changes and emit a new list. Every query
 * prepares its statement on the connection it is handed and closes it in a finally block, so the
 * statement is released even when a column lookup or a read throws.
 */
package navigation.location.maps.finder.directions.gps.gpsroutefinder.data.maps.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
class OfflineMapDao_Impl(
  __db: RoomDatabase,
) : OfflineMapDao {
  /**
   * Database that every write, read and flow below runs against; it supplies the connection passed
   * into each block.
   */
  private val __db: RoomDatabase

  /**
   * Writer for downloaded_regions, created once in init and reused by every upsertDownloaded call.
   */
  private val __insertAdapterOfDownloadedRegionEntity: EntityInsertAdapter<DownloadedRegionEntity>

  private val __insertAdapterOfPendingDownloadEntity: EntityInsertAdapter<PendingDownloadEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDownloadedRegionEntity = object : EntityInsertAdapter<DownloadedRegionEntity>() {
      // The column order here fixes the parameter indexes used in bind: id is 1, the four bounds
      // are 5 to 8 and downloadedAt is 9, so reordering columns means renumbering every bind call.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `downloaded_regions` (`id`,`name`,`filePath`,`sizeBytes`,`north`,`east`,`south`,`west`,`downloadedAt`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DownloadedRegionEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.filePath)
        statement.bindLong(4, entity.sizeBytes)
        // Absent bounds are stored as SQL NULL rather than a number, so the readers' isNull check
        // gives back null; writing 0.0 instead would make a missing edge read back as a real
        // coordinate on the equator or the prime meridian.
        val _tmpNorth: Double? = entity.north
        if (_tmpNorth == null) {
          statement.bindNull(5)
        } else {
          statement.bindDouble(5, _tmpNorth)
        }
        val _tmpEast: Double? = entity.east
        if (_tmpEast == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpEast)
        }
        val _tmpSouth: Double? = entity.south
        if (_tmpSouth == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpSouth)
        }
        val _tmpWest: Double? = entity.west
        if (_tmpWest == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpWest)
        }
        // downloadedAt is the value observeDownloaded sorts by, newest first.
        statement.bindLong(9, entity.downloadedAt)
      }
    }
    // Writer for pending_downloads; its parameter layout is shifted one place from the downloaded
    // adapter because downloadId sits at index 2.
    this.__insertAdapterOfPendingDownloadEntity = object : EntityInsertAdapter<PendingDownloadEntity>() {
      // Ten columns in this order: regionId 1, downloadId 2, name 3, filePath 4, sizeBytes 5,
      // north to west 6 to 9, routingUrl 10.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `pending_downloads` (`regionId`,`downloadId`,`name`,`filePath`,`sizeBytes`,`north`,`east`,`south`,`west`,`routingUrl`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PendingDownloadEntity) {
        statement.bindText(1, entity.regionId)
        statement.bindLong(2, entity.downloadId)
        statement.bindText(3, entity.name)
        statement.bindText(4, entity.filePath)
        statement.bindLong(5, entity.sizeBytes)
        val _tmpNorth: Double? = entity.north
        if (_tmpNorth == null) {
          statement.bindNull(6)
        } else {
          statement.bindDouble(6, _tmpNorth)
        }
        val _tmpEast: Double? = entity.east
        if (_tmpEast == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpEast)
        }
        val _tmpSouth: Double? = entity.south
        if (_tmpSouth == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpSouth)
        }
        val _tmpWest: Double? = entity.west
        if (_tmpWest == null) {
          statement.bindNull(9)
        } else {
          statement.bindDouble(9, _tmpWest)
        }
        // routingUrl may be null; it is bound as NULL so the pending readers restore null instead
        // of an empty string.
        val _tmpRoutingUrl: String? = entity.routingUrl
        if (_tmpRoutingUrl == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRoutingUrl)
        }
      }
    }
  }

  /**
   * performSuspending with isReadOnly false and inTransaction true, so the insert runs on a
   * writable connection inside a transaction, and observers of downloaded_regions are notified
   * once it commits.
   */
  public override suspend fun upsertDownloaded(entity: DownloadedRegionEntity): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfDownloadedRegionEntity.insert(_connection, entity)
  }

  public override suspend fun upsertPending(entity: PendingDownloadEntity): Unit = performSuspending(__db, false, true) { _connection: SQLiteConnection ->
    __insertAdapterOfPendingDownloadEntity.insert(_connection, entity)
  }

  /**
   * Emits the full list of downloaded regions, newest downloadedAt first, and runs the query again
   * each time downloaded_regions is invalidated by a write such as upsertDownloaded or
   * deleteDownloaded.
   */
  public override fun observeDownloaded(): Flow<List<DownloadedRegionEntity>> {
    val _sql: String = "SELECT * FROM downloaded_regions ORDER BY downloadedAt DESC"
    return createFlow(__db, false, arrayOf("downloaded_regions")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each column index is resolved once by name before stepping through rows; a column absent
        // from the result throws, which the finally block still follows by closing the statement.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
        val _columnIndexOfNorth: Int = getColumnIndexOrThrow(_stmt, "north")
        val _columnIndexOfEast: Int = getColumnIndexOrThrow(_stmt, "east")
        val _columnIndexOfSouth: Int = getColumnIndexOrThrow(_stmt, "south")
        val _columnIndexOfWest: Int = getColumnIndexOrThrow(_stmt, "west")
        val _columnIndexOfDownloadedAt: Int = getColumnIndexOrThrow(_stmt, "downloadedAt")
        val _result: MutableList<DownloadedRegionEntity> = mutableListOf()
        // step returns false once there are no more rows, so an empty table yields an empty list
        // rather than an error.
        while (_stmt.step()) {
          val _item: DownloadedRegionEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpSizeBytes: Long
          _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
          val _tmpNorth: Double?
          if (_stmt.isNull(_columnIndexOfNorth)) {
            _tmpNorth = null
          } else {
            _tmpNorth = _stmt.getDouble(_columnIndexOfNorth)
          }
          val _tmpEast: Double?
          if (_stmt.isNull(_columnIndexOfEast)) {
            _tmpEast = null
          } else {
            _tmpEast = _stmt.getDouble(_columnIndexOfEast)
          }
          val _tmpSouth: Double?
          if (_stmt.isNull(_columnIndexOfSouth)) {
            _tmpSouth = null
          } else {
            _tmpSouth = _stmt.getDouble(_columnIndexOfSouth)
          }
          val _tmpWest: Double?
          if (_stmt.isNull(_columnIndexOfWest)) {
            _tmpWest = null
          } else {
            _tmpWest = _stmt.getDouble(_columnIndexOfWest)
          }
          val _tmpDownloadedAt: Long
          _tmpDownloadedAt = _stmt.getLong(_columnIndexOfDownloadedAt)
          // The constructor arguments are positional, so their order must match the entity's
          // parameter order exactly: id, name, filePath, sizeBytes, north, east, south, west,
          // downloadedAt.
          _item = DownloadedRegionEntity(_tmpId,_tmpName,_tmpFilePath,_tmpSizeBytes,_tmpNorth,_tmpEast,_tmpSouth,_tmpWest,_tmpDownloadedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Single read-only snapshot of every downloaded region; unlike observeDownloaded there is no
   * ORDER BY, so callers must not depend on the order of rows.
   */
  public override suspend fun getDownloaded(): List<DownloadedRegionEntity> {
    val _sql: String = "SELECT * FROM downloaded_regions"
    // isReadOnly true and inTransaction false, so the read may run on a reader connection without
    // opening a transaction.
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
        val _columnIndexOfNorth: Int = getColumnIndexOrThrow(_stmt, "north")
        val _columnIndexOfEast: Int = getColumnIndexOrThrow(_stmt, "east")
        val _columnIndexOfSouth: Int = getColumnIndexOrThrow(_stmt, "south")
        val _columnIndexOfWest: Int = getColumnIndexOrThrow(_stmt, "west")
        val _columnIndexOfDownloadedAt: Int = getColumnIndexOrThrow(_stmt, "downloadedAt")
        val _result: MutableList<DownloadedRegionEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DownloadedRegionEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpSizeBytes: Long
          _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
          val _tmpNorth: Double?
          if (_stmt.isNull(_columnIndexOfNorth)) {
            _tmpNorth = null
          } else {
            _tmpNorth = _stmt.getDouble(_columnIndexOfNorth)
          }
          val _tmpEast: Double?
          if (_stmt.isNull(_columnIndexOfEast)) {
            _tmpEast = null
          } else {
            _tmpEast = _stmt.getDouble(_columnIndexOfEast)
          }
          val _tmpSouth: Double?
          if (_stmt.isNull(_columnIndexOfSouth)) {
            _tmpSouth = null
          } else {
            _tmpSouth = _stmt.getDouble(_columnIndexOfSouth)
          }
          val _tmpWest: Double?
          if (_stmt.isNull(_columnIndexOfWest)) {
            _tmpWest = null
          } else {
            _tmpWest = _stmt.getDouble(_columnIndexOfWest)
          }
          val _tmpDownloadedAt: Long
          _tmpDownloadedAt = _stmt.getLong(_columnIndexOfDownloadedAt)
          _item = DownloadedRegionEntity(_tmpId,_tmpName,_tmpFilePath,_tmpSizeBytes,_tmpNorth,_tmpEast,_tmpSouth,_tmpWest,_tmpDownloadedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Emits every pending download and runs the query again whenever pending_downloads changes, for
   * example after upsertPending or deletePending; the rows come in no defined order.
   */
  public override fun observePending(): Flow<List<PendingDownloadEntity>> {
    val _sql: String = "SELECT * FROM pending_downloads"
    return createFlow(__db, false, arrayOf("pending_downloads")) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRegionId: Int = getColumnIndexOrThrow(_stmt, "regionId")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
        val _columnIndexOfNorth: Int = getColumnIndexOrThrow(_stmt, "north")
        val _columnIndexOfEast: Int = getColumnIndexOrThrow(_stmt, "east")
        val _columnIndexOfSouth: Int = getColumnIndexOrThrow(_stmt, "south")
        val _columnIndexOfWest: Int = getColumnIndexOrThrow(_stmt, "west")
        val _columnIndexOfRoutingUrl: Int = getColumnIndexOrThrow(_stmt, "routingUrl")
        val _result: MutableList<PendingDownloadEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PendingDownloadEntity
          val _tmpRegionId: String
          _tmpRegionId = _stmt.getText(_columnIndexOfRegionId)
          val _tmpDownloadId: Long
          // downloadId is read as a Long and has no NULL branch, matching the adapter, which
          // always binds it.
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpSizeBytes: Long
          _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
          val _tmpNorth: Double?
          if (_stmt.isNull(_columnIndexOfNorth)) {
            _tmpNorth = null
          } else {
            _tmpNorth = _stmt.getDouble(_columnIndexOfNorth)
          }
          val _tmpEast: Double?
          if (_stmt.isNull(_columnIndexOfEast)) {
            _tmpEast = null
          } else {
            _tmpEast = _stmt.getDouble(_columnIndexOfEast)
          }
          val _tmpSouth: Double?
          if (_stmt.isNull(_columnIndexOfSouth)) {
            _tmpSouth = null
          } else {
            _tmpSouth = _stmt.getDouble(_columnIndexOfSouth)
          }
          val _tmpWest: Double?
          if (_stmt.isNull(_columnIndexOfWest)) {
            _tmpWest = null
          } else {
            _tmpWest = _stmt.getDouble(_columnIndexOfWest)
          }
          // routingUrl is the only nullable text column; a NULL becomes null rather than an empty
          // string.
          val _tmpRoutingUrl: String?
          if (_stmt.isNull(_columnIndexOfRoutingUrl)) {
            _tmpRoutingUrl = null
          } else {
            _tmpRoutingUrl = _stmt.getText(_columnIndexOfRoutingUrl)
          }
          _item = PendingDownloadEntity(_tmpRegionId,_tmpDownloadId,_tmpName,_tmpFilePath,_tmpSizeBytes,_tmpNorth,_tmpEast,_tmpSouth,_tmpWest,_tmpRoutingUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * One-shot read-only counterpart of observePending, mapping rows in the same way and with the
   * same unordered result.
   */
  public override suspend fun getPending(): List<PendingDownloadEntity> {
    val _sql: String = "SELECT * FROM pending_downloads"
    return performSuspending(__db, true, false) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfRegionId: Int = getColumnIndexOrThrow(_stmt, "regionId")
        val _columnIndexOfDownloadId: Int = getColumnIndexOrThrow(_stmt, "downloadId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfFilePath: Int = getColumnIndexOrThrow(_stmt, "filePath")
        val _columnIndexOfSizeBytes: Int = getColumnIndexOrThrow(_stmt, "sizeBytes")
        val _columnIndexOfNorth: Int = getColumnIndexOrThrow(_stmt, "north")
        val _columnIndexOfEast: Int = getColumnIndexOrThrow(_stmt, "east")
        val _columnIndexOfSouth: Int = getColumnIndexOrThrow(_stmt, "south")
        val _columnIndexOfWest: Int = getColumnIndexOrThrow(_stmt, "west")
        val _columnIndexOfRoutingUrl: Int = getColumnIndexOrThrow(_stmt, "routingUrl")
        val _result: MutableList<PendingDownloadEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: PendingDownloadEntity
          val _tmpRegionId: String
          _tmpRegionId = _stmt.getText(_columnIndexOfRegionId)
          val _tmpDownloadId: Long
          _tmpDownloadId = _stmt.getLong(_columnIndexOfDownloadId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpFilePath: String
          _tmpFilePath = _stmt.getText(_columnIndexOfFilePath)
          val _tmpSizeBytes: Long
          _tmpSizeBytes = _stmt.getLong(_columnIndexOfSizeBytes)
          val _tmpNorth: Double?
          if (_stmt.isNull(_columnIndexOfNorth)) {
            _tmpNorth = null
          } else {
            _tmpNorth = _stmt.getDouble(_columnIndexOfNorth)
          }
          val _tmpEast: Double?
          if (_stmt.isNull(_columnIndexOfEast)) {
            _tmpEast = null
          } else {
            _tmpEast = _stmt.getDouble(_columnIndexOfEast)
          }
          val _tmpSouth: Double?
          if (_stmt.isNull(_columnIndexOfSouth)) {
            _tmpSouth = null
          } else {
            _tmpSouth = _stmt.getDouble(_columnIndexOfSouth)
          }
          val _tmpWest: Double?
          if (_stmt.isNull(_columnIndexOfWest)) {
            _tmpWest = null
          } else {
            _tmpWest = _stmt.getDouble(_columnIndexOfWest)
          }
          val _tmpRoutingUrl: String?
          if (_stmt.isNull(_columnIndexOfRoutingUrl)) {
            _tmpRoutingUrl = null
          } else {
            _tmpRoutingUrl = _stmt.getText(_columnIndexOfRoutingUrl)
          }
          _item = PendingDownloadEntity(_tmpRegionId,_tmpDownloadId,_tmpName,_tmpFilePath,_tmpSizeBytes,_tmpNorth,_tmpEast,_tmpSouth,_tmpWest,_tmpRoutingUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the downloaded region whose id matches; when no row matches, the DELETE changes
   * nothing and no error is raised.
   */
  public override suspend fun deleteDownloaded(regionId: String): Unit {
    val _sql: String = "DELETE FROM downloaded_regions WHERE id = ?"
    return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, regionId)
        // One step runs the DELETE to completion, and its boolean result is ignored because a
        // DELETE returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes the pending row keyed by its regionId column, the same value callers pass to
   * deleteDownloaded, so one region id can clear both tables.
   */
  public override suspend fun deletePending(regionId: String): Unit {
    val _sql: String = "DELETE FROM pending_downloads WHERE regionId = ?"
    return performSuspending(__db, false, true) { _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, regionId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reports the type converters this DAO needs; the list is empty because every field maps
   * directly to text, a long or a double.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
