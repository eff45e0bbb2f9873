package app.style2;

import android.widget.ImageView;

import com.galtadex.owner.R;
import com.galtadex.owner.core.App;
import com.galtadex.owner.view.BMNetworkImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.util.DrawableUtils;

/**
 * <p>Image loading helper for BMNetworkImageView using Picasso (singleton).
 * Wraps Picasso image loading with a tinted error drawable and
 * scale type control.</p>
 */
public class PicassoImageLoader {

    // <editor-fold defaultstate="collapsed" desc="Singleton">
    private volatile static PicassoImageLoader instance=null;
    /**
     * Private, so instances come only from getInstance.
     */
    private PicassoImageLoader() {}
    public static PicassoImageLoader getInstance(){
        if(instance==null)
            synchronized(PicassoImageLoader.class){
                instance=new PicassoImageLoader();
            }
        return instance;
    }
    // </editor-fold>

    /**
     * Load remote image into BMNetworkImageView using Picasso.
     * Handles the tinted drawable and scale type control.
     *
     * @param imageView The BMNetworkImageView to load into.
     * @param uri not used
     * @param actualUrl the URL to load
     * @param scaleType the scale type to apply on success
     */
    public void loadImage(
            final BMNetworkImageView imageView,
            final String uri,
            String actualUrl,
            final ImageView.ScaleType scaleType
    ){
        try{
            // A null imageView throws here and is caught, so nothing loads.
            ImageView iv=imageView.getImageView();
            // The application context keeps the request from holding on to an activity.
            Picasso.with(App.getInstance())
                    .load(actualUrl)
                    .error(DrawableUtils.tintDrawable(App.getInstance().getResources().getDrawable(R.drawable.item_image_error_small), Theme.getBrickColor()))
                    .into(iv, new Callback() {
                        @Override
                        public void onSuccess() {
                            try{
                                // The caller's scale type is applied only after a successful load.
                                iv.setScaleType(scaleType);
                            } catch (Exception ex) { ex.printStackTrace(); }
                        }
                        @Override
                        public void onError() {
                            try{
                                // This callback resets the view to CENTER_INSIDE.
                                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            } catch (Exception ex) { ex.printStackTrace(); }
                        }
                    });
        } catch (Exception ex) { ex.printStackTrace(); }

    }

}
