/*
 * Runs the favorites SQL against a RoomDatabase through SupportSQLite statements. The constructor
 * prepares two adapters: one for inserts, which binds all thirteen FavoriteList columns, and one
 * for deletes, which binds only id. addData and delete each wrap a single adapter call in a
 * transaction that commits only if the call returns normally. getFavoriteData maps each row of
 * favoritelist to a FavoriteList by column name. isFavorite answers with an EXISTS query that
 * returns 1 or 0. Both query methods close their cursor and release their pooled statement in a
 * finally block.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Favorite;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDao_Impl implements FavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FavoriteList> __insertionAdapterOfFavoriteList;

  private final EntityDeletionOrUpdateAdapter<FavoriteList> __deletionAdapterOfFavoriteList;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR ABORT, a row that breaks a table constraint, such as a repeated unique key, makes
    // the statement throw instead of replacing the existing row.
    this.__insertionAdapterOfFavoriteList = new EntityInsertionAdapter<FavoriteList>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `favoritelist` (`id`,`code`,`group`,`title`,`no_of_image`,`thumb_link`,`video_link`,`zip_link`,`template_json`,`category`,`user_name`,`created`,`views`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FavoriteList value) {
        // Placeholders are numbered from 1 in the order of the column list. Each String column is
        // bound with bindNull when its value is null instead of being passed to bindString.
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getGroup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroup());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getResImageNum() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getResImageNum());
        }
        if (value.getThumb_link() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumb_link());
        }
        if (value.getVideo_link() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideo_link());
        }
        if (value.getZip_link() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getZip_link());
        }
        if (value.getTemplate_json() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTemplate_json());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategory());
        }
        if (value.getUser_name() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUser_name());
        }
        // created and views are ints, which bindLong widens to long.
        stmt.bindLong(12, value.getCreated());
        stmt.bindLong(13, value.getViews());
      }
    };
    this.__deletionAdapterOfFavoriteList = new EntityDeletionOrUpdateAdapter<FavoriteList>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `favoritelist` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, FavoriteList value) {
        // The delete matches on id only, so the other fields of the passed object are ignored, and
        // an id that is not stored deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void addData(final FavoriteList favorite) {
    // Fails fast if the call is made inside a suspending transaction, which these blocking methods
    // cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteList.insert(favorite);
      // The transaction commits only if it is marked successful before endTransaction. If insert
      // throws, this line is skipped and endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final FavoriteList favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavoriteList.handle(favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FavoriteList> getFavoriteData() {
    final String _sql = "select * from favoritelist";
    // Borrows a pooled query object with zero bind arguments, which must be returned with release
    // once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs without a cancellation signal, and the cursor is read directly instead of
    // being copied first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop. getColumnIndexOrThrow throws if the
      // table lacks a named column, for example if "views" is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfResImageNum = CursorUtil.getColumnIndexOrThrow(_cursor, "no_of_image");
      final int _cursorIndexOfThumbLink = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_link");
      final int _cursorIndexOfVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "video_link");
      final int _cursorIndexOfZipLink = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_link");
      final int _cursorIndexOfTemplateJson = CursorUtil.getColumnIndexOrThrow(_cursor, "template_json");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfViews = CursorUtil.getColumnIndexOrThrow(_cursor, "views");
      // The list is sized to the row count, so an empty table returns an empty list rather than
      // null.
      final List<FavoriteList> _result = new ArrayList<FavoriteList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteList _item;
        _item = new FavoriteList();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCode;
        // isNull is checked first so that a NULL column becomes a Java null. The same pattern
        // repeats for every String column below.
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        _item.setCode(_tmpCode);
        final String _tmpGroup;
        if (_cursor.isNull(_cursorIndexOfGroup)) {
          _tmpGroup = null;
        } else {
          _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
        }
        _item.setGroup(_tmpGroup);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpResImageNum;
        if (_cursor.isNull(_cursorIndexOfResImageNum)) {
          _tmpResImageNum = null;
        } else {
          _tmpResImageNum = _cursor.getString(_cursorIndexOfResImageNum);
        }
        _item.setResImageNum(_tmpResImageNum);
        final String _tmpThumb_link;
        if (_cursor.isNull(_cursorIndexOfThumbLink)) {
          _tmpThumb_link = null;
        } else {
          _tmpThumb_link = _cursor.getString(_cursorIndexOfThumbLink);
        }
        _item.setThumb_link(_tmpThumb_link);
        final String _tmpVideo_link;
        if (_cursor.isNull(_cursorIndexOfVideoLink)) {
          _tmpVideo_link = null;
        } else {
          _tmpVideo_link = _cursor.getString(_cursorIndexOfVideoLink);
        }
        _item.setVideo_link(_tmpVideo_link);
        final String _tmpZip_link;
        if (_cursor.isNull(_cursorIndexOfZipLink)) {
          _tmpZip_link = null;
        } else {
          _tmpZip_link = _cursor.getString(_cursorIndexOfZipLink);
        }
        _item.setZip_link(_tmpZip_link);
        final String _tmpTemplate_json;
        if (_cursor.isNull(_cursorIndexOfTemplateJson)) {
          _tmpTemplate_json = null;
        } else {
          _tmpTemplate_json = _cursor.getString(_cursorIndexOfTemplateJson);
        }
        _item.setTemplate_json(_tmpTemplate_json);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final String _tmpUser_name;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUser_name = null;
        } else {
          _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        }
        _item.setUser_name(_tmpUser_name);
        final int _tmpCreated;
        // created and views are read as ints with no null check, matching the int setters on
        // FavoriteList.
        _tmpCreated = _cursor.getInt(_cursorIndexOfCreated);
        _item.setCreated(_tmpCreated);
        final int _tmpViews;
        _tmpViews = _cursor.getInt(_cursorIndexOfViews);
        _item.setViews(_tmpViews);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int isFavorite(final int id) {
    // EXISTS always returns exactly one row holding 1 or 0. For example, if id 42 is stored,
    // isFavorite(42) returns 1.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM favoritelist WHERE id=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // If no row comes back at all, the method returns 0, the same answer as an id that is not
      // stored.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The result is empty because every mapped field above binds as a plain string or integer and
  // needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
