/*
 * Lists the images of the album currently chosen in ActivitySelectImage as rounded thumbnails with
 * their file names, and starts a uCrop session for the tapped image. The album is read through the
 * static ActivitySelectImage.selectedAlbumPos at every bind and count, so the host must refresh
 * the adapter after changing it. On a tap, the size of the slot at selectedReplcePos in
 * selectImageModels is reduced by gcd into widthRatio and heightRatio, which then lock the crop's
 * aspect. The cropped result returns to the hosting activity.
 */
package elvotor.swagvideo.effectmaster.VideoMaker.Adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.VideoMaker.ActivitySelectImage;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.ModelImages;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.SelectImageModel;

public class GalleryImageAdapter extends RecyclerView.Adapter<GalleryImageAdapter.MyViewHolder> {

    Context context;
    ArrayList<ModelImages> alImages;
    /**
     * Reduced aspect of the slot being replaced; 0 until the first tap, then overwritten by each
     * tap just before it is read.
     */
    int widthRatio = 0;
    int heightRatio = 0;
    ArrayList<SelectImageModel> selectImageModels;

    public GalleryImageAdapter(Context context, ArrayList<ModelImages> al_images, ArrayList<SelectImageModel> selectImageModels) {
        this.context = context;
        this.alImages = al_images;
        this.selectImageModels = selectImageModels;
    }

    @Override
    public GalleryImageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Euclid's algorithm: gcd(1080, 1920) steps through (1920, 1080), (1080, 840), (840, 240),
     * (240, 120) and (120, 0), returning 120.
     */
    int gcd(int p, int q) {
        if (q == 0)
            return p;
        return gcd(q, p % q);
    }

    /**
     * Divides both sides by their gcd, so 1080 by 1920 becomes 9 by 16; with both inputs 0 the gcd
     * is 0 and the division throws ArithmeticException.
     */
    void ratio(int a, int b) {
        int gcd = gcd(a, b);
        setRatio(a / gcd, b / gcd);
    }

    void setRatio(int a, int b) {
        widthRatio = a;
        heightRatio = b;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // CenterCrop runs before RoundedCorners, so the 23 px corners are cut on the
        // already-cropped bitmap.
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(23));
        Glide.with(context)
                .load("file://" + alImages.get(ActivitySelectImage.selectedAlbumPos).getAlImagepath().get(position))
                .apply(options)
                .into(holder.galleryItemIv);

        String imagePath = alImages.get(ActivitySelectImage.selectedAlbumPos).getAlImagepath().get(position);
        // Drops the extension only when a dot appears after the file name's first character.
        // "/sdcard/a/pic.jpg" becomes "/sdcard/a/pic".
        if (imagePath.lastIndexOf(".") > imagePath.lastIndexOf("/") + 1) {
            imagePath = imagePath.substring(0, imagePath.lastIndexOf("."));
        }
        // Keeps the text after the last slash; with no slash, lastIndexOf gives -1 and the whole
        // string is kept, while "/sdcard/a/pic" yields "pic".
        String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        holder.tv_bg.setText(fileName);
        holder.itemView.setOnClickListener(v -> {
            ratio(selectImageModels.get(ActivitySelectImage.selectedReplcePos).getWidth(), selectImageModels.get(ActivitySelectImage.selectedReplcePos).getHeight());
            beginCrop(Uri.parse("file://" + alImages.get(ActivitySelectImage.selectedAlbumPos).getAlImagepath().get(position)), widthRatio, heightRatio);
        });
    }

    private void beginCrop(Uri uri, int WIDTH_RATIO, int HEIGHT_RATIO) {
        if (uri != null && uri.getPath() != null) {
            // The crop output goes to the app cache under the source's file name, so cropping the
            // same image again writes over the earlier output.
            Uri destinationUri = Uri.fromFile(new File(context.getCacheDir(), new File(uri.getPath()).getName()));
            // start is given the context cast to Activity, so the adapter must be built with an
            // Activity, and UCrop delivers its result to that activity's onActivityResult.
            UCrop.of(uri, destinationUri)
                    .withAspectRatio(WIDTH_RATIO, HEIGHT_RATIO)
                    .start((Activity) context);
        }
    }

    @Override
    public int getItemCount() {
        return alImages.get(ActivitySelectImage.selectedAlbumPos).getAlImagepath().size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView galleryItemIv;
        Button tv_bg;

        public MyViewHolder(View itemView) {
            super(itemView);
            galleryItemIv = itemView.findViewById(R.id.gallery_item_iv);
            tv_bg = itemView.findViewById(R.id.tv_bg);
        }
    }
}
