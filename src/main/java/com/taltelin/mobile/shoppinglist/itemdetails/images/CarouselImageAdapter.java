package com.taltelin.mobile.shoppinglist.itemdetails.images;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.productcatalog.domain.ProductImage;
import com.taltelin.mobile.shoppinglist.view.PinchZoomImageView;
import com.taltelin.mobile.util.app.CollectionUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * {@link RecyclerView.Adapter} class for holding a list of product images to be displayed in a
 * {@link RecyclerView}
 */
/* package */
class CarouselImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Modes decide both the item count and the view type; only MODE_NORMAL reads the images list.
     */
    private static final int MODE_NORMAL      = 0;
    private static final int MODE_LOADING     = 1;
    private static final int MODE_NO_IMAGES   = 2;

    @IntDef({MODE_NORMAL, MODE_LOADING, MODE_NO_IMAGES})
    @interface Mode {}

    @Mode
    private int           currentMode;
    private List<ProductImage> images          = Collections.emptyList();
    private CarouselImageListener mListener;
    private RecyclerView        recyclerView;
    private boolean             isExpanded     = false;


    /**
     * Starts in loading mode, so a single placeholder row shows until showImages or showNoImages
     * is called.
     */
    CarouselImageAdapter(CarouselImageListener listener) {
        // Stable ids let RecyclerView pair old and new holders across notifyDataSetChanged, which
        // the resizing animator relies on.
        setHasStableIds(true);
        currentMode = MODE_LOADING;
        mListener   = listener;
    }

    @Override
    public long getItemId(int position) {
        // In loading and no-images modes the list may be empty while one row is still shown, so
        // that row gets no id.
        if (images.isEmpty()) {
            return RecyclerView.NO_ID;
        }

        // Ids come from the image's hashCode, so two equal images in one list would share an id.
        return images.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // No-images mode reuses the image layout and binds the unavailable drawable instead of a
        // separate layout.
        switch (currentMode) {
            case MODE_NORMAL:
                return R.layout.multiple_shopping_list_carousel_item_image;
            case MODE_LOADING:
                return R.layout.carousel_loading_placeholder;
            case MODE_NO_IMAGES:
                return R.layout.multiple_shopping_list_carousel_item_image;
            default:
                throw new IllegalStateException("Unknown view type for mode " + currentMode);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent,
            int type) {
        switch (type) {
            case R.layout.carousel_loading_placeholder:
                return new LoadingViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.carousel_loading_placeholder, parent, false));

            case R.layout.multiple_shopping_list_carousel_item_image:
                final ImageViewHolder imageViewHolder = new ImageViewHolder(
                        LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.multiple_shopping_list_carousel_item_image,
                                parent, false));
                imageViewHolder.image.setOnSingleTapListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time rather than captured at creation,
                        // because holders are recycled across positions.
                        int     position = imageViewHolder.getAdapterPosition();

                        if (position == RecyclerView.NO_POSITION) {
                            // Holder is no longer bound to an adapter position
                            return;
                        }

                        // Assumes the attached RecyclerView uses a LinearLayoutManager; another
                        // manager would fail this cast.
                        LinearLayoutManager lm =
                                (LinearLayoutManager) recyclerView.getLayoutManager();

                        // Scrolls the tapped image to the start before toggling, so it stays in
                        // view after every item resizes.
                        lm.scrollToPositionWithOffset(position, 0);
                        // One expanded flag covers the whole carousel: a tap on any image toggles
                        // the size of all of them.
                        isExpanded = !isExpanded;
                        if (isExpanded) {
                            mListener.onImageZoomed(position);
                        } else {
                            mListener.onImageZoomedOut(position);
                        }
                        // A full rebind is needed because every visible holder must pick up the
                        // new size and zoom state.
                        notifyDataSetChanged();
                    }
                });
                return imageViewHolder;

            default:
                throw new IllegalStateException(
                        "Unable to create ViewHolder for unknown view type " + type);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case R.layout.carousel_loading_placeholder:
                // don't bind anything
                break;

            case R.layout.multiple_shopping_list_carousel_item_image:
                bindImageViewHolder((ImageViewHolder) holder, position);
                break;

            default:
                throw new IllegalStateException("Unable to bind ViewHolder for unknown type");
        }
    }

    private void bindImageViewHolder(ImageViewHolder holder, int position) {
        // Expanded images are square: in landscape the side is the screen height left below the
        // carousel top, less its padding; in portrait the side is the screen width.
        if (isExpanded) {
            holder.image.setZoomEnabled(true);
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            Rect    screenDimens = GUIUtil.getScreenDimens(holder.image.getContext());

            if (screenDimens.height() < screenDimens.width()) {
                int[]   recyclerVerticalBounds = new int[2];

                recyclerView.getLocationOnScreen(recyclerVerticalBounds);

                int topOfRecycler = recyclerVerticalBounds[1];

                // Example: screen height 1080, carousel top at 200, padding 16 and 16 gives a side
                // of 848.
                params.height = params.width
                        = screenDimens.height()
                        - topOfRecycler
                        - recyclerView.getPaddingTop()
                        - recyclerView.getPaddingBottom()
                        ;
            } else {
                params.width = screenDimens.width();
                params.height = screenDimens.width();
            }
            holder.image.requestLayout();
        } else {
            holder.image.setZoomEnabled(false);
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // Collapsed images are square thumbnails of the thumbnail_image_size dimension, with
            // pinch zoom off.
            params.height = params.width = (int) holder.itemView.getContext()
                    .getResources().getDimension(R.dimen.thumbnail_image_size);
            holder.image.requestLayout();
        }

        switch (currentMode) {
            case MODE_LOADING:
                throw new IllegalArgumentException(
                        "Should not attempt to bind an ImageView while in loading mode");

            case MODE_NO_IMAGES:
                holder.image.setImageResource(R.drawable.image_unavailable);
                break;

            case MODE_NORMAL:
                // Clears the recycled holder's old image before the new one loads.
                holder.image.setImageResource(0);

                String  imageUrl = images.get(position).getImageUrl();

                if (StringUtils.isEmpty(imageUrl)) {
                    holder.image.setImageResource(R.drawable.image_unavailable);
                } else {
                    Picasso.get()
                            .load(imageUrl)
                            .placeholder(R.drawable.image_loading_placeholder)
                            .error(R.drawable.image_unavailable)
                            .into(holder.image);
                }
                // A recycled view could otherwise keep the zoom from the image it showed before.
                holder.image.resetZoom();
                break;
            default:
                throw new IllegalArgumentException("Unrecognized Mode while binding view");
        }
    }

    @Override
    public int getItemCount() {
        switch (currentMode) {
            case MODE_LOADING:
                return 1;
            case MODE_NO_IMAGES:
                return 1;
            case MODE_NORMAL:
                return images.size();
            default:
                throw new IllegalArgumentException("Unrecognized Mode while binding view");
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept for the tap handler, which scrolls the list and measures its position on screen.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
        // Installs the animator that scales a row between its thumbnail and expanded sizes.
        recyclerView.setItemAnimator(new ResizingItemAnimator());
    }

    void showLoadingPlaceholder() {
        currentMode = MODE_LOADING;
        notifyDataSetChanged();
    }

    void showNoImages() {
        currentMode = MODE_NO_IMAGES;
        notifyDataSetChanged();
    }

    void showImages(@NonNull List<ProductImage> images) {
        currentMode = MODE_NORMAL;
        // Keeps a copy of the caller's list for the adapter to read from.
        this.images = CollectionUtil.defensiveCopy(images);

        notifyDataSetChanged();
    }

    boolean isImagesExpanded() {
        return isExpanded;
    }

    interface CarouselImageListener {
        void onImageZoomed(int position);

        void onImageZoomedOut(int position);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        PinchZoomImageView image;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            image = (PinchZoomImageView) itemView;
        }
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    private static class ResizingItemAnimator extends DefaultItemAnimator {
        @Override
        public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                                 @NonNull List<Object> payloads) {
            // Reusing the same holder lets animateChange run on one view instead of cross-fading
            // two.
            return true;
        }

        @Override
        public boolean animateChange(@NonNull final RecyclerView.ViewHolder oldHolder,
                                     @NonNull final RecyclerView.ViewHolder newHolder,
                                     @NonNull RecyclerView.ItemAnimator.ItemHolderInfo preInfo,
                                     @NonNull RecyclerView.ItemAnimator.ItemHolderInfo postInfo
        ) {
            final View view = newHolder.itemView;

            // Offsets between the old and new centers, halved because each sum is twice a center.
            // Example: old top 0 and bottom 100, new top 0 and bottom 200 gives (100 - 200) / 2 =
            // -50.
            final int deltaY = ((preInfo.bottom + preInfo.top)
                    - (postInfo.bottom + postInfo.top)) / 2;
            final int deltaX = ((preInfo.right + preInfo.left)
                    - (postInfo.right + postInfo.left)) / 2;

            // Old size over new size, so the view starts drawn at its old size and grows or
            // shrinks to scale 1.
            final float scaleX = (float) (preInfo.right - preInfo.left) /
                    (postInfo.right - postInfo.left);
            final float scaleY = (float) (preInfo.bottom - preInfo.top)
                    / (postInfo.bottom - postInfo.top);

            oldHolder.itemView.setScaleX(scaleX);
            oldHolder.itemView.setScaleY(scaleY);
            oldHolder.itemView.setTranslationX(deltaX);
            oldHolder.itemView.setTranslationY(deltaY);

            ViewPropertyAnimator propertyAnimator = view.animate();
            propertyAnimator
                    .scaleX(1)
                    .scaleY(1)
                    .translationX(0.0f)
                    .translationY(0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Tells RecyclerView the change is done; without it the item would
                            // stay marked as animating.
                            dispatchAnimationFinished(newHolder);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                        }
                    });

            return true;
        }
    }
}
