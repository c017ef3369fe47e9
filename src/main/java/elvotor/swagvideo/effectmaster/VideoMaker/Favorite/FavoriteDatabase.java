/*
 * A Room database whose favoriteDao gives access to the stored favorite templates.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Favorite;

import androidx.room.RoomDatabase;

public abstract class FavoriteDatabase extends RoomDatabase {
    public abstract FavoriteDao favoriteDao();
}
