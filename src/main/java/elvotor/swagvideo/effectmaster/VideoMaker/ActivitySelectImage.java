/*
 * Lets the user fill each image slot of a downloaded template before editing. onCreate reads the
 * slots from template.json with readSlots and sets up the slot strip, album strip and image grid.
 * It loads device albums once read permission is held. The static selectedReplcePos marks which
 * slot the next crop fills; onActivityResult stores the crop there and moves the mark to the next
 * empty slot. done checks that no slot is empty and passes the paths, in slot order, to the
 * editor, which pairs them with the same readSlots order.
 */
package elvotor.swagvideo.effectmaster.VideoMaker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCrop;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import elvotor.swagvideo.effectmaster.BaseActivity;
import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.Adapter.GalleryImageAdapter;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.ModelImages;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.SelectImageModel;

/**
 * One slot per image asset of the template; device albums and their images below. A tapped image
 * is cropped (uCrop) to the selected slot's ratio and fills it; Done, with every slot filled, opens
 * ActivityVideoEditor with the chosen images ("images", in slot order).
 */
public class ActivitySelectImage extends BaseActivity {
    /**
     * Both positions are static, so every instance shares them and they outlive the screen;
     * onCreate resets them to 0 so each visit starts at the first album and first slot.
     */
    public static int selectedAlbumPos = 0;
    public static int selectedReplcePos = 0;
    private static final int READ_PERMISSION = 1004;
    /**
     * One entry per image asset of the template; an entry's image path stays null until a crop
     * fills it.
     */
    ArrayList<SelectImageModel> slots = new ArrayList<>();
    ArrayList<ModelImages> albums = new ArrayList<>();
    RecyclerView rvAlbum, rvImages, rvSlots;
    TextView folderName;
    GalleryImageAdapter galleryAdapter;
    SlotAdapter slotAdapter;
    String templatePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        // Built from the launching intent's extras as <filepath>/<code>/template.json.
        templatePath = getIntent().getStringExtra("filepath") + "/" + getIntent().getStringExtra("code") + "/template.json";
        try {
            // If reading or parsing fails, slots stays the empty list created above, so the title
            // shows (0).
            slots = readSlots(templatePath);
        } catch (Exception e) {
            Log.e("123456", "Error : " + e.getMessage());
        }
        selectedAlbumPos = 0;
        selectedReplcePos = 0;
        rvAlbum = findViewById(R.id.rv_gallery_album);
        rvImages = findViewById(R.id.rv_gallery_images);
        rvSlots = findViewById(R.id.replaceImagerv);
        folderName = findViewById(R.id.selectedFoldername);
        ((TextView) findViewById(R.id.toolarTitle)).setText(getString(R.string.txt_select_photo) + " (" + slots.size() + ")");
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        rvSlots.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        slotAdapter = new SlotAdapter();
        rvSlots.setAdapter(slotAdapter);
        rvAlbum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.txDone).setOnClickListener(v -> done());
        // Android 13 (TIRAMISU) and later grant image access through READ_MEDIA_IMAGES; earlier
        // versions use READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadAlbums();
        } else {
            // If the user grants the request, albums load from onRequestPermissionsResult instead.
            ActivityCompat.requestPermissions(this, new String[]{permission}, READ_PERMISSION);
        }
    }

    /** The image assets (those with a file name "p") of a Lottie template, in file order. */
    public static ArrayList<SelectImageModel> readSlots(String templatePath) throws Exception {
        ArrayList<SelectImageModel> list = new ArrayList<>();
        byte[] data;
        try (InputStream in = new FileInputStream(templatePath)) {
            // The buffer is sized from the file length, and the loop keeps reading because one
            // read may return fewer bytes than asked; it also stops if the stream ends early.
            data = new byte[(int) new File(templatePath).length()];
            int n = 0, r;
            while (n < data.length && (r = in.read(data, n, data.length - n)) > 0) n += r;
        }
        // A template without an "assets" array yields an empty list rather than an error.
        JSONArray assets = new JSONObject(new String(data, StandardCharsets.UTF_8)).optJSONArray("assets");
        for (int i = 0; assets != null && i < assets.length(); i++) {
            JSONObject asset = assets.getJSONObject(i);
            // Only assets with both a file name "p" and a width "w" count, and the rest are
            // skipped; for those, "id" and "h" are required, and a missing one throws
            // JSONException to the caller.
            if (asset.has("p") && asset.has("w"))
                list.add(new SelectImageModel(asset.getString("id"), asset.getInt("w"), asset.getInt("h")));
        }
        return list;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other outcome, including a denial or another request code, only shows the toast;
        // albums are not loaded again until onCreate runs once more.
        if (requestCode == READ_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            loadAlbums();
        else
            Toast.makeText(this, R.string.txt_allow_permission, Toast.LENGTH_SHORT).show();
    }

    /** Albums (MediaStore buckets) with their images, newest first. */
    void loadAlbums() {
        // LinkedHashMap keeps buckets in first-seen order, and rows come newest first, so an
        // album's place follows its newest image. E.g. rows A in Camera, B in Screenshots, C in
        // Camera give Camera [A, C] then Screenshots [B].
        LinkedHashMap<String, ArrayList<String>> buckets = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // A null cursor is treated as no rows by the loop test; try-with-resources skips closing a
        // null resource and closes a real one either way.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String bucket = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // Rows without a path are skipped, so every album built below holds at least one
                // image.
                if (path == null) continue;
                // A missing bucket name falls back to the name of the folder that holds the file.
                if (bucket == null) bucket = new File(path).getParentFile().getName();
                if (!buckets.containsKey(bucket)) buckets.put(bucket, new ArrayList<>());
                buckets.get(bucket).add(path);
            }
        }
        albums.clear();
        for (String bucket : buckets.keySet()) albums.add(new ModelImages(bucket, buckets.get(bucket)));
        findViewById(R.id.no_data).setVisibility(albums.isEmpty() ? View.VISIBLE : View.GONE);
        // With no albums, the no_data view shows and no adapters are set, so galleryAdapter stays
        // null.
        if (albums.isEmpty()) return;
        folderName.setText(albums.get(0).getStrFolder());
        rvAlbum.setAdapter(new AlbumAdapter());
        galleryAdapter = new GalleryImageAdapter(this, albums, slots);
        rvImages.setAdapter(galleryAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop with a target inside the slot list is stored; the size check
        // keeps an out-of-range selectedReplcePos from throwing.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null && selectedReplcePos < slots.size()) {
            // Each crop gets its own file, so slots cropped from the same picture keep their own crops.
            File cropped = new File(UCrop.getOutput(data).getPath());
            File slotFile = new File(getCacheDir(), "slot_" + selectedReplcePos + "_" + System.currentTimeMillis() + ".jpg");
            // If the rename fails, the slot keeps uCrop's own output path instead.
            slots.get(selectedReplcePos).setImagePath(cropped.renameTo(slotFile) ? slotFile.getAbsolutePath() : cropped.getAbsolutePath());
            // Moves the mark to the first still-empty slot; e.g. with slots [empty, empty, empty],
            // a crop into slot 0 moves it to 1. Once none are empty, it stays on the slot just
            // filled, so a further crop replaces that slot.
            for (int i = 0; i < slots.size(); i++) {
                if (slots.get(i).getImagePath() == null) {
                    selectedReplcePos = i;
                    break;
                }
            }
            // A full rebind draws the new image and moves the corner marker to the new target.
            slotAdapter.notifyDataSetChanged();
            rvSlots.scrollToPosition(selectedReplcePos);
        } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
            // A uCrop error is reported as a toast whatever the request code.
            Toast.makeText(this, String.valueOf(UCrop.getError(data)), Toast.LENGTH_SHORT).show();
        }
    }

    void done() {
        ArrayList<String> images = new ArrayList<>();
        // Stops at the first empty slot, so a partly filled list never reaches the editor.
        for (SelectImageModel slot : slots) {
            if (slot.getImagePath() == null) {
                Toast.makeText(this, getString(R.string.txt_select_photo) + " (" + slots.size() + ")", Toast.LENGTH_SHORT).show();
                return;
            }
            images.add(slot.getImagePath());
        }
        Intent intent = new Intent(this, ActivityVideoEditor.class);
        intent.putExtra("filepath", getIntent().getStringExtra("filepath"));
        intent.putExtra("code", getIntent().getStringExtra("code"));
        // numbers_of_images is passed on unchanged from the intent that opened this screen.
        intent.putExtra("numbers_of_images", getIntent().getStringExtra("numbers_of_images"));
        // Paths go in slot order, which the editor pairs index by index with its own readSlots
        // call.
        intent.putStringArrayListExtra("images", images);
        // This screen is not finished, so Back from the editor returns here with the slots still
        // filled.
        startActivity(intent);
    }

    class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(ActivitySelectImage.this).inflate(R.layout.album_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ModelImages album = albums.get(position);
            // The album's first and newest image serves as its thumbnail; loadAlbums guarantees at
            // least one.
            Glide.with(ActivitySelectImage.this).load(Uri.fromFile(new File(album.getAlImagepath().get(0)))).into((ImageView) holder.itemView.findViewById(R.id.album_iv));
            ((TextView) holder.itemView.findViewById(R.id.album_name)).setText(album.getStrFolder());
            ((TextView) holder.itemView.findViewById(R.id.album_count)).setText(String.valueOf(album.getAlImagepath().size()));
            // Highlights the album held in selectedAlbumPos.
            holder.itemView.setSelected(position == selectedAlbumPos);
            holder.itemView.setOnClickListener(v -> {
                // Reads the holder's position at tap time rather than the bound position, which
                // can be stale after the list changes.
                selectedAlbumPos = holder.getAdapterPosition();
                folderName.setText(album.getStrFolder());
                // Both adapters rebind: this one to move the highlight, the grid so it redraws
                // with the new selectedAlbumPos.
                notifyDataSetChanged();
                galleryAdapter.notifyDataSetChanged();
                // The grid scrolls back to the top for the new album.
                rvImages.scrollToPosition(0);
            });
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }
    }

    class SlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(ActivitySelectImage.this).inflate(R.layout.item_replace_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SelectImageModel slot = slots.get(position);
            ImageView image = holder.itemView.findViewById(R.id.selected_images_iv);
            // A filled slot shows its cropped file; an empty one shows a plus sign.
            if (slot.getImagePath() != null)
                Glide.with(ActivitySelectImage.this).load(new File(slot.getImagePath())).into(image);
            else
                image.setImageResource(R.drawable.ic_plus);
            // The corner marker shows which slot the next crop will fill.
            holder.itemView.findViewById(R.id.selected_iv_corner).setVisibility(position == selectedReplcePos ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> {
                // Tapping any slot, filled or not, makes it the next crop's target; a filled slot
                // is then replaced.
                selectedReplcePos = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return slots.size();
        }
    }
}
