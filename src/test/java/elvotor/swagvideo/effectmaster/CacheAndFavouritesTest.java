/*
 * Runs three independent checks against the application that Host.start brings up. The first
 * covers the settings screen's size formatter across its unit steps. The second covers
 * AppApplication.deleteDir on a nested tree, a lone file, a missing path and null. The third
 * covers the Room favourites DAO across a close and reopen of the same named database, with row
 * filling every column so that one row can be compared as a single string. The DAO test expects
 * rows back with id 3 before id 8.
 */
package elvotor.swagvideo.effectmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteDao;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteDatabase;
import elvotor.swagvideo.effectmaster.VideoMaker.Favorite.FavoriteList;
import elvotor.swagvideo.effectmaster.VideoMaker.Fragment.SettingFragment;

/** The rules the settings and favourites rest on: the cache size text, deleteDir, and the Room favourites table. */
@RunWith(RobolectricTestRunner.class)
public class CacheAndFavouritesTest {
    @BeforeClass
    public static void host() throws Exception {
        Host.start();
    }

    @Test
    public void cacheSizeTextUnits() {
        SettingFragment f = new SettingFragment();
        // Sizes step by 1024 per unit, and below 1 Mb they stay in Kb with two decimals, zero
        // included. Example: 1536 / 1024 = 1.50 Kb.
        assertEquals("0.00 Kb", f.getStringSizeLengthFile(0));
        assertEquals("1.50 Kb", f.getStringSizeLengthFile(1536));
        assertEquals("1.00 Mb", f.getStringSizeLengthFile(1L << 20));
        assertEquals("5.00 Mb", f.getStringSizeLengthFile(5242880));
        assertEquals("3.00 Gb", f.getStringSizeLengthFile(3L << 30));
        // 2^40 bytes lies past the Gb step, and the formatter returns an empty string for it.
        assertEquals("", f.getStringSizeLengthFile(1L << 40));
    }

    @Test
    public void deleteDirRemovesTreeDepthFirst() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tree");
        File deep = new File(root, "a/b");
        deep.mkdirs();
        // Builds tree/top.txt and tree/a/b/leaf.bin, so deletion has to empty two directory levels
        // before root can go.
        new File(root, "top.txt").createNewFile();
        try (FileOutputStream out = new FileOutputStream(new File(deep, "leaf.bin"))) {
            out.write(1);
        }
        // A plain file next to the tree shows that deleteDir also removes a non-directory.
        File lone = new File(root.getParentFile(), "lone.txt");
        lone.createNewFile();
        AppApplication app = AppApplication.Companion.getInstance();
        assertTrue(app.deleteDir(root));
        assertFalse(root.exists());
        assertTrue(app.deleteDir(lone));
        assertFalse(lone.exists());
        // A path that no longer exists and null both give false rather than throwing.
        assertFalse("missing path", app.deleteDir(root));
        assertFalse("null", app.deleteDir(null));
    }

    private static FavoriteDatabase open() {
        // Uses a named on-disk database rather than an in-memory one, so that closing and
        // reopening shows rows persist. allowMainThreadQueries lets the test call the DAO
        // synchronously.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), FavoriteDatabase.class, "mvid").allowMainThreadQueries().fallbackToDestructiveMigration().build();
    }

    /**
     * Every field gets a value derived from id, so that a dropped or swapped column shows up in
     * the round-trip string.
     */
    private static FavoriteList row(int id, String title, String thumb) {
        FavoriteList f = new FavoriteList();
        f.setId(id);
        f.setTitle(title);
        f.setThumb_link(thumb);
        f.setCode("c" + id);
        f.setGroup("g");
        f.setResImageNum("4");
        f.setVideo_link("v" + id);
        f.setZip_link("z" + id);
        f.setTemplate_json("t" + id);
        f.setCategory("5");
        f.setUser_name("u");
        f.setCreated(1700000000);
        f.setViews(42);
        return f;
    }

    private static String text(FavoriteList f) {
        // The fields are joined with '|' in a fixed order, which the expected string after
        // reopening relies on.
        return f.getId() + "|" + f.getCode() + "|" + f.getGroup() + "|" + f.getTitle() + "|" + f.getResImageNum() + "|" + f.getThumb_link() + "|"
                + f.getVideo_link() + "|" + f.getZip_link() + "|" + f.getTemplate_json() + "|" + f.getCategory() + "|" + f.getUser_name() + "|" + f.getCreated() + "|" + f.getViews();
    }

    @Test
    public void favouriteAddReopenDuplicateAndRemove() {
        FavoriteDatabase db = open();
        FavoriteDao dao = db.favoriteDao();
        assertTrue(dao.getFavoriteData().isEmpty());
        dao.addData(row(3, "First", "thumb3"));
        // A null thumb link is stored and must come back as null.
        dao.addData(row(8, "Second", null));
        assertEquals(1, dao.isFavorite(3));
        // isFavorite answers 1 for a stored id and 0 for an absent one.
        assertEquals(0, dao.isFavorite(4));
        db.close();

        db = open();
        dao = db.favoriteDao();
        List<FavoriteList> rows = dao.getFavoriteData();
        assertEquals("kept across opens", 2, rows.size());
        assertEquals("3|c3|g|First|4|thumb3|v3|z3|t3|5|u|1700000000|42", text(rows.get(0)));
        assertNull(rows.get(1).getThumb_link());

        try {
            // A second insert with an existing id must raise SQLiteConstraintException, so the
            // insert aborts on conflict rather than replacing; the next assertion shows the
            // original title survives.
            dao.addData(row(3, "Again", "x"));
            fail("same id twice");
        } catch (SQLiteConstraintException expected) {
        }
        assertEquals("the first stays", "First|Second", dao.getFavoriteData().get(0).getTitle() + "|" + dao.getFavoriteData().get(1).getTitle());

        FavoriteList byId = new FavoriteList();
        // Deletion matches on the primary key alone, so a row with only id 3 set removes the full
        // stored row.
        byId.setId(3);
        dao.delete(byId);
        assertEquals(0, dao.isFavorite(3));
        byId.setId(99);
        // Deleting an id that isn't stored changes nothing and does not throw.
        dao.delete(byId);
        rows = dao.getFavoriteData();
        assertEquals(1, rows.size());
        assertEquals("Second", rows.get(0).getTitle());
        db.close();
    }
}
