package com.taltelin.mobile.digitalcoupons.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.components.adapter.TaltelinAdapter;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.adapters.QualifyingProductAdapter;
import com.taltelin.mobile.couponsreformation.database.PendingCoupon;
import com.taltelin.mobile.couponsreformation.database.PendingCouponMapper;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.Program;
import com.taltelin.mobile.digitalcoupons.ui.CouponActionHelperAnalyticsContract;
import com.taltelin.mobile.digitalcoupons.ui.viewholders.CouponLoadingViewHolder;
import com.taltelin.mobile.digitalcoupons.ui.viewholders.CouponViewHolder;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.util.Lce;
import com.taltelin.mobile.util.app.Optional;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the list of coupons.
 */
public class CouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements CouponViewHolder.CouponActionListener, TaltelinAdapter,
        QualifyingProductAdapter.ItemActionListener {

    /**
     * The context of the applications state.
     */
    private TaltelinContext taltelinContext;

    /**
     * The list of coupons to show.
     */
    private List<Coupon> coupons;

    /**
     * Listener that will take action when the state changes with the coupon items.
     */
    private OnCouponActionListener listener;

    /**
     * ViewType when it's a normal coupon row.
     */
    private static final int VIEW_TYPE_COUPON = 0;

    /**
     * ViewType when it's a loading progress bar.
     */
    private static final int VIEW_TYPE_LOADING = 1;

    /**
     * This flag tells whether to show the buttons or not.
     */
    private boolean showMyCouponsOnly;

    /**
     * This flag tells whether to use {@link SwipeCouponVH}
     */
    private boolean useSwipeControls;

    /**
     * String feature name
     */
    private String featureName;

    /**
     * Whether the coupons are personalized.
     */
    private boolean isPersonalized;

    /**
     * showQualifyingProducts for showing qualifying Products.
     */
	private boolean showQualifyingProducts;

    /**
     * Flag to know if the feed is loading.
     */
    private boolean isLoading;

	/**
	 * Represents the expanded item.
	 */
	private int expandedItem = -1;

	/**
	 * This is map of coupon to its program.
	 */
	private final HashMap<Coupon, List<Program>> programsMap;

	/**
	 * This is map of coupon to its products.
	 */
	private final HashMap<Coupon, Lce<List<CartProduct>>> qualifyingProductMap;

	/**
	 * Checks for currently activated coupons performing management operation.
	 */
	private List<PendingCoupon> pendingCoupons = Collections.emptyList();

    /**
     * callbacks to the client for view analytics
     */
	private CouponActionHelperAnalyticsContract analyticsListner;

    /**
     * Stable ids are turned on, so getItemId must return a consistent id for each coupon.
     */
    public CouponsAdapter(TaltelinContext context, OnCouponActionListener listener,
                          boolean showMyCouponsOnly, boolean useSwipeControls, String featureName,
                          boolean isPersonalized,
                          CouponActionHelperAnalyticsContract analyticsListner,
                          boolean showQualifyingProducts) {
        this.taltelinContext = context;
        this.listener = listener;
        this.showMyCouponsOnly = showMyCouponsOnly;
        this.featureName = featureName;
        this.isPersonalized = isPersonalized;
        this.showQualifyingProducts = showQualifyingProducts;
        this.useSwipeControls = useSwipeControls;
        setHasStableIds(true);
		programsMap = new HashMap<Coupon, List<Program>>();
		qualifyingProductMap = new HashMap<>();
        this.analyticsListner = analyticsListner;
    }

    /**
     * Adds a particular coupons
     * @param coupon the coupon to add.
     * @param position the position to insert the coupon at.
     */
    public void add(Coupon coupon, int position) {
        // Duplicates by equals are ignored, so adding a coupon already shown changes nothing.
        if (coupons.contains(coupon)) {
            return;
        }
        // A position past the end appends, and the insert is announced where the coupon landed.
        if(position > coupons.size()) {
            position = coupons.size();
            coupons.add(coupon);
        } else {
            coupons.add(position, coupon);
        }
        notifyItemInserted(position);
        // Rebinding from the insert point onward refreshes positions, since each holder is bound
        // with its adapter position.
        notifyItemRangeChanged(position, getItemCount());
    }

    /**
     * Removes a particular coupon.
     * @param coupon which needs to be deleted.
     */
    public void remove(Coupon coupon) {
        // Removal goes by equals, not identity; if equal coupons appear more than once the last
        // one is removed.
        int couponPosition = getCouponPosition(coupon);
        if (couponPosition != -1) {
            coupons.remove(couponPosition);
            notifyItemRemoved(couponPosition);
            notifyItemRangeChanged(couponPosition, getItemCount());
        }
    }

    /**
     * Returns position of coupon
     * @param coupon whose position need to be find out.
     * @return position of coupon if found else returns -1
     */
    public int getCouponPosition(Coupon coupon) {
        int couponPosition = -1;
        // The loop does not stop at the first match, so the last matching index wins.
        for (int i = 0; i < coupons.size(); i++) {
            Coupon coupon1 = coupons.get(i);
            if (coupon1.equals(coupon)) {
                couponPosition = i;
            }
        }
        return couponPosition;
    }

    /**
     * Set isLoading flag to the given state.
     * @param isLoading the state of loading.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    @Override
    public long getItemId(int position) {
        long itemId;
        // Ids come from the coupon's hashCode, so equal coupons share an id and a coupon whose
        // hash changes after binding gets a new id.
        if (!isLoading) {
            Coupon coupon = coupons.get(position);
            itemId = coupon.hashCode();
        } else {
            // While loading, the single progress row uses the default id.
            itemId = super.getItemId(position);
        }
        return itemId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_holder_loading, parent, false);
            return new CouponLoadingViewHolder(view);
        }

        if (useSwipeControls) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.coupon_swipe_row, parent, false);
            return new SwipeCouponVH(view, taltelinContext, this);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_row, parent, false);
            return new CouponViewHolder(view, taltelinContext, this, this);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // While loading, only the loading holder exists, so the cast to CouponViewHolder is
        // skipped.
        if (!isLoading) {
            CouponViewHolder couponVH = (CouponViewHolder) holder;
            Coupon coupon = coupons.get(position);
			boolean isExpanded = expandedItem == position;
            // Pending state is matched by converting the coupon to a PendingCoupon and comparing
            // by equals.
            boolean isPending = pendingCoupons.contains(PendingCouponMapper.INSTANCE.fromCoupon(coupon));
            couponVH.bindCoupon(coupon, showMyCouponsOnly, position, programsMap,
                    qualifyingProductMap.get(coupon), analyticsListner.buildCouponAnalytics(
                            getItemPositionExcludingHeaders(position)), isExpanded,
					showQualifyingProducts, isPending, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Loading applies to the whole list: every row becomes the loading type, and getItemCount
        // reports a single row.
        return isLoading ? VIEW_TYPE_LOADING : VIEW_TYPE_COUPON;
    }

    @Override
    public int getItemCount() {
        if (isLoading) {
            return 1;
        }
        // Until refresh is first called the list is null and the adapter reports no rows; add,
        // remove and the press handlers assume it has been set.
        return coupons==null ? 0 : coupons.size();
    }

    /**
     * Refresh the coupons and notify that the data set changed.
     * @param coupons the new coupon list.
     */
    public void refresh(List<Coupon> coupons) {
        // The given list is kept and changed by add and remove, not copied.
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public void onCouponPressed(int position, View view) {
        if (position != RecyclerView.NO_POSITION) {
			// Opening details collapses any expanded coupon.
			expandedItem = -1;

            Coupon coupon = coupons.get(position);

			// Clear the list of Products so it doesn't show up the next time the coupon is expanded
			qualifyingProductMap.remove(coupon);

            // The type string tells the details page whether this is a personalized coupon.
            String couponType = isPersonalized ? "SPELL_COUPON" : "NORMAL_COUPON" ;
            if(isPersonalized) {
                // Personalized coupons pass the whole object, regular coupons only their id.
                listener.showCouponDetails(Optional.of(coupon), position, view, analyticsListner.buildCouponAnalytics(getItemPositionExcludingHeaders(position)), couponType);
            } else {
                listener.showCouponDetails(coupon.getId(), position, view, analyticsListner.buildCouponAnalytics(getItemPositionExcludingHeaders(position)), couponType);
            }
        }
    }

    @Override
    public void onCouponActionPressed(int position, View view) {
        if (position != RecyclerView.NO_POSITION) {
            Coupon coupon = coupons.get(position);

            //Set Coupon to Processing which will show a spinner on the View Holder
            //Should be replaced with a method which allows for more specific coupons to be updated
            if(isPersonalized) {
                // Only personalized coupons show the processing spinner; the full rebind reaches
                // the one row that changed.
                coupon.setProcessing(true);
                notifyDataSetChanged();
            }

            listener.onCouponAction(coupon, position, view, analyticsListner
                    .buildCouponAnalytics(getItemPositionExcludingHeaders(position)));
        }
    }

	@Override
	public void onViewQualifyingProductsPressed(int position, View view) {
		if (position != RecyclerView.NO_POSITION) {
			Coupon coupon = coupons.get(position);

			//Set Coupon to Processing which will show a spinner on the View Holder
			//Should be replaced with a method which allows for more specific coupons to be updated
			if(isPersonalized) {
				coupon.setProcessing(true);
				notifyDataSetChanged();
			}

			listener.viewQualifyingProducts(coupon, position,
					analyticsListner.buildCouponAnalytics(getItemPositionExcludingHeaders(position)));
		}
	}

	@Override
	public void onHideQualifyingProductsPressed(int position, View view) {
		listener.hideQualifyingProducts(position, view);
	}

    @Override
    public void onViewAllQualifyingProductsPressed(int position, View view) {
        if (position != RecyclerView.NO_POSITION) {
            // Opening the full product list also collapses the expanded coupon and drops its
            // cached products.
            expandedItem = -1;
            Coupon coupon = coupons.get(position);
            // Clear the list of Products so it doesn't show up the next time the coupon is expanded
            qualifyingProductMap.remove(coupon);
            listener.viewAllQualifyingProducts(Optional.of(coupon), position, analyticsListner.
                            buildCouponAnalytics(getItemPositionExcludingHeaders(position)),"NORMAL_COUPON");
        }
    }

	/**
	 * Expand a coupon to show the list of products.
	 * @param expandedItem Position of the clicked coupon
	 * @param qualifyingProducts List of qualifying products to show in the adapter
	 */
	public void showQualifyingProducts(int expandedItem, Lce<List<CartProduct>> qualifyingProducts) {
		if (showQualifyingProducts) {
			// Only one coupon is expanded at a time; the old one is rebound so it collapses.
			int previouslyExpandedItem = this.expandedItem;
			this.expandedItem = expandedItem;
			// Update view states
			if (previouslyExpandedItem >= 0) {
				// Close previous coupon if there's any
				notifyItemChanged(previouslyExpandedItem);
			}

			Coupon coupon = coupons.get(expandedItem);
			// Products are cached per coupon, keyed by equals and hashCode, and read back when the
			// row is bound.
			qualifyingProductMap.put(coupon, qualifyingProducts);
			notifyItemChanged(this.expandedItem);
		}
	}

	/**
	 * Hide the qualifying products
	 * @param position Position of the coupon
	 */
	public void hideQualifyingProducts(int position) {
		// Collapsing does not drop the cached products; the press handlers above are what remove
		// them.
		this.expandedItem = -1;
		notifyItemChanged(position);
	}

    @Override
    public void onItemIncrement(@NonNull Coupon coupon, int position, CouponAnalytics analytics) {
        // Product clicks are ignored until the coupon's feed has loaded data; position indexes
        // that product list, not the coupons.
        Lce<List<CartProduct>> hasQualifyingProductFeed = qualifyingProductMap.get(coupon);
        if (hasQualifyingProductFeed != null && hasQualifyingProductFeed.hasData()) {
            CartProduct product = hasQualifyingProductFeed.getData().get(position);
            listener.incrementProduct(product, position, analytics, coupon);
        }
    }

    @Override
    public void onItemDecrement(@NonNull Coupon coupon, int position, CouponAnalytics analytics) {
        Lce<List<CartProduct>> hasQualifyingProductFeed = qualifyingProductMap.get(coupon);
        if (hasQualifyingProductFeed != null && hasQualifyingProductFeed.hasData()) {
            CartProduct product = hasQualifyingProductFeed.getData().get(position);
            listener.decrementProduct(product, position, analytics);
        }
    }

	public void setPendingCoupons(List<PendingCoupon> activatedCoupons) {
		// The new list replaces the old one and all rows are rebound to pick up pending state.
		pendingCoupons = activatedCoupons;
		notifyDataSetChanged();
	}

    @Override
    public void onItemClick(@NonNull Coupon coupon, int position, @Nullable CouponAnalytics analytics) {
        Lce<List<CartProduct>> hasQualifyingProductFeed = qualifyingProductMap.get(coupon);
        if (hasQualifyingProductFeed != null && hasQualifyingProductFeed.hasData()) {
            Product product = hasQualifyingProductFeed.getData().get(position);
            listener.onProductClick(product.getUpc(), position, analytics);
        }
    }

    @Override
    public int getItemPositionExcludingHeaders(int position) {
        // This adapter has no header rows, so list and adapter positions are the same.
        return position;
    }

    /**
     * A listener which takes action when the coupon action button is pressed or the coupon is
     * clicked.
     */
    public interface OnCouponActionListener {
        /**
         * This is invoked when a coupon is clicked and we get a {@link Coupon}.
         * @param coupon will be present if the coupon is right personalized coupon.
         * @param position the position of the coupon.
         * @param view the coupon view.
         * @param analytics coupon analytics.
         * @param couponType is use to distinguish personalized vs regular coupon on coupon details
         *                   page.
         */
        void showCouponDetails(@NonNull Optional<Coupon> coupon, int position, View view,
                               CouponAnalytics analytics, String couponType);

        /**
         * This is invoked when a coupon is clicked and we get coupon id.
         * @param couponId will be coupon id for regular coupons.
         * @param position the position of the coupon.
         * @param view the coupon view.
         * @param analytics coupon analytics.
         * @param couponType is use to distinguish personalized vs regular coupon on coupon details
         *                   page.
         */
        void showCouponDetails(@NonNull String couponId, int position, View view, CouponAnalytics analytics, String couponType);

        /**
         * Once the coupon action is pressed this will send out the coupon with the current
         * {@link android.view.View}.
         *
         * @param coupon the coupon that had the action pressed.
         * @param position the position of the coupon.
         * @param view the coupon view.
         * @param analytics coupon analytics.
         */
        void onCouponAction(@NonNull Coupon coupon, int position, View view, CouponAnalytics analytics);

        /**
         * Once the view all qualifying products is clicked from parent, launch PLP page.
         * @param coupon object with qualifying products.
         * @param position the position of the coupon clicked
         * @param analytics CouponAnalytics object to log analytics on details page.
         * @param couponType is use to distinguish personalized vs regular coupon on coupon details
         *                   page.
         */
        void viewAllQualifyingProducts(@NonNull  Optional<Coupon> coupon, int position, CouponAnalytics
		        analytics, String couponType);

		/**
		 * Callback for showing the list of qualifying products
		 *
		 * @param coupon Coupon where we need to show the list of qualifying products
		 * @param position Position of the coupon being expanded
		 * @param analytics CouponAnalytics object to log analytics on details page.
		 */
		void viewQualifyingProducts(@NonNull Coupon coupon, int position, CouponAnalytics analytics);

		/**
		 * Callback for hiding the list of qualifying pruducts
		 *
		 * @param position Positionof the coupon being hidden
		 * @param view Coupon View
		 */
		void hideQualifyingProducts(int position, View view);

        /**
         * Increments the qualifying product.
         *
         * @param product the product to be increased.
         * @param position position of the product.
         * @param analytics the product item analytics.
         * @param coupon the owner coupon.
         */
        void incrementProduct(CartProduct product, int position, CouponAnalytics analytics, Coupon coupon);

        /**
         * Decrements the qualifying product.
         *
         * @param product the product to be decreased.
         * @param position position of the product.
         * @param analytics the product item analytics.
         */
        void decrementProduct(CartProduct product, int position, CouponAnalytics analytics);

        /**
         * on the qualifying product click.
         *
         * @param upc item upc.
         * @param position position of the product.
         * @param analytics the product item analytics.
         */
        void onProductClick(String upc, int position, CouponAnalytics analytics);

    }
}
