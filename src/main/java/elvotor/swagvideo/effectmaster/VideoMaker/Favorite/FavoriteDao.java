/*
 * Operations on saved favorites: list every row, test whether an id is stored (1 or 0), insert a
 * row and delete a row.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Favorite;

import java.util.List;

public interface FavoriteDao {

    List<FavoriteList> getFavoriteData();

    int isFavorite(int id);

    void addData(FavoriteList favorite);

    void delete(FavoriteList favorite);
}
