package com.taltelin.mobile.shoppinglist.itemdetails.images;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.productcatalog.domain.ProductImage;

import java.util.List;

/**
 * The images of a product in a horizontal carousel; a tap on an image enlarges the images (and
 * lets them be zoomed), another tap shrinks them again.
 */
public class ProductImageCarouselFragment extends Fragment implements CarouselImageAdapter.CarouselImageListener {

    private static final String ARG_PRODUCT = "ProductImageCarouselFragment.ARG_PRODUCT";

    private CarouselImageAdapter adapter;

    /**
     * @return the carousel of the given product's images
     */
    public static ProductImageCarouselFragment build(@NonNull Product product) {
        ProductImageCarouselFragment fragment = new ProductImageCarouselFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PRODUCT, product);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.product_image_carousel, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new CarouselImageAdapter(this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Product product = getArguments() == null ? null : (Product) getArguments().getParcelable(ARG_PRODUCT);
        List<ProductImage> images = product == null ? null : product.getImageList();
        if (images == null || images.isEmpty()) {
            adapter.showNoImages();
        } else {
            adapter.showImages(images);
        }
    }

    @Override
    public void onImageZoomed(int position) {
        // The adapter enlarges the images itself; nothing else on the screen changes.
    }

    @Override
    public void onImageZoomedOut(int position) {
        // The adapter shrinks the images itself; nothing else on the screen changes.
    }
}
