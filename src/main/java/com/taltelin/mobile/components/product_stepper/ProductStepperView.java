package com.taltelin.mobile.components.product_stepper;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltelin.mobile.R;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.productdetails.model.CartStepperAttributes;

import java.util.Locale;

/**
 * The View for the component.
 */
public class ProductStepperView extends LinearLayout implements ProductStepperContract.View {

    public static final String HORIZONTAL = "horizontal";
    public static final String HORIZONTAL_PDP = "pdpHorizontal";
    public static final String IN_STORE_MODE = "inStoreMode";

    /**
     * Listener to be used to listen for click events.
     */
    public interface StepperListener {
        void onProductAction(ProductManager.ItemAction action);
    }

    @BindView(R.id.add_cart_container)
    View addCartContainer;

    @BindView(R.id.in_cart_container)
    View inCartContainer;

    @BindView(R.id.cart_quantity_text)
    TextView cartQuantityText;

    @BindView(R.id.add_list_container)
    View addListContainer;

    @BindView(R.id.in_list_container)
    View inListContainer;

    @BindView(R.id.list_quantity_text)
    TextView listQuantityText;

    @BindView(R.id.add_to_cart_btn)
    Button addToCartBtn;

    @BindView(R.id.add_to_list_btn)
    Button addToListBtn;

    @BindView(R.id.add_to_regulars_btn)
    Button addToRegularsBtn;

    @BindView(R.id.increment_cart_btn)
    ImageButton cartIncrementBtn;

    @BindView(R.id.increment_list_btn)
    ImageButton listIncrementBtn;

    @BindView(R.id.add_regulars_container)
    View addRegularsContainer;

    @BindView(R.id.in_regulars_container)
    View inRegularsContainer;

    @BindView(R.id.decrement_regulars_btn)
    ImageButton collectionDecrementBtn;

    @BindView(R.id.collection_quantity_text)
    TextView regularsQuantityText;

    @BindView(R.id.increment_collection_btn)
    ImageButton collectionIncrementBtn;

    @BindView(R.id.decrement_cart_btn)
    ImageButton cartDecrementBtn;

    @BindString(R.string.common_add_to_regulars)
    String addToRegularsString;

    @BindString(R.string.common_quantity_in_regulars)
    String regularsQuantityString;

    @BindString(R.string.common_add_to_list)
    String addToListString;

    @BindString(R.string.common_quantity_in_list)
    String listQuantityString;

    @BindString(R.string.add_to_cart)
    String addToCartBtnString;

    @BindString(R.string.common_quantity_in_cart)
    String cartQuantityString;

    @BindString(R.string.common_add_to_order)
    String addToOrderButtonText;

    @BindString(R.string.common_item_in_order)
    String itemInOrderString;

    @BindString(R.string.ada_common_increment_order)
    String adaIncreaseOrder;

    @BindString(R.string.ada_common_decrement_order)
    String adaDecreaseOrder;

    @BindString(R.string.ada_common_added_to_list)
    String adaAddedToList;

    @BindString(R.string.ada_common_add_to_list)
    String adaAddToList;

    @BindString(R.string.ada_common_add_to_order)
    String adaAddToOrder;

    @BindString(R.string.ada_common_in_cart)
    String adaInCart;

    @BindString(R.string.ada_common_in_order)
    String adaInOrder;

    @BindString(R.string.ada_common_in_collection)
    String adaInCollection;

    @BindString(R.string.ada_common_in_list)
    String adaInList;

    private ProductStepperContract.Presenter presenter;

    private Animation fadeOut;

    private Animation fadeIn;

    private int cartQuantity;

    private int listQuantity;

    private int regularsQuantity;

    private boolean animateButton;

    private boolean showAddToCart;

    private boolean showAddToList;

    private boolean showAddToCartStepper;

    private boolean showAddToListStepper;

    private boolean showAddToRegularsStepper;

    private boolean showAsOrder;

    private boolean withLowerCaseText;

    private AccessibilityManager accessibilityManager;

    private int primaryTextColor;

    /**
     * Reads the variant name and quantity highlight color from the ProductStepperView styleable,
     * then inflates the layout for that variant. The TypedArray is recycled only after initView
     * has used the variant string.
     */
    public ProductStepperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProductStepperView, 0, 0);
        // A missing variant attribute yields null here, and initView then uses the default layout.
        String variant = a.getString(1);
        // Color used for the numeric prefix of every quantity label; falls back to a theme
        // resource when the attribute is absent.
        primaryTextColor = a.getColor(0, getResources().getColor(R.color.primary_dark_material_light));
        initView(context, variant);

        // May be null; isAccessibilityModeEnabled guards every use.
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        initAnimation();
        a.recycle();
    }

    public int getListQuantity() {
        return listQuantity;
    }

    public int getCartQuantity() {
        return cartQuantity;
    }

    public int getRegularsQuantity() {
        return regularsQuantity;
    }

    public void setButtonAnimation(boolean animated) {
        this.animateButton = animated;
    }

    @Override
    public View getInCartContainer() {
        return inCartContainer;
    }

    @Override
    public View getInListContainer() {
        return inListContainer;
    }

    @Override
    public View getInRegularsContainer() {
        return inRegularsContainer;
    }

    @Override
    public Button getAddToCartBtn() {
        return addToCartBtn;
    }

    @Override
    public Button getAddToListBtn() {
        return addToListBtn;
    }

    @Override
    public Button getAddToRegularsBtn() {
        return addToRegularsBtn;
    }

    /**
     * Reverses an add: the stepper fades out and the add button fades back in. The running
     * animations are cleared first so the new ones start from a clean state.
     */
    @Override
    public void resetAnimationForDecrement(Button button, View view) {
        clearAnimation(button);
        clearAnimation(view);
        view.startAnimation(fadeOut);
        button.startAnimation(fadeIn);
        // Only add buttons whose quantity is back to zero become clickable again.
        reenableAddBtns();
    }

    /**
     * The add button is made unclickable so a second tap during the fade cannot raise the quantity
     * twice. The shared animation listener re-enables it when the fade ends.
     */
    @Override
    public void resetAnimationForAdding(Button button, View view) {
        clearAnimation(button);
        clearAnimation(view);
        button.startAnimation(fadeOut);
        view.startAnimation(fadeIn);
        button.setClickable(false);
    }

    /**
     * Copies every builder setting, then creates a fresh presenter bound to this view. The
     * presenter must exist before bindQuantity, which calls into it, so this order must be kept.
     */
    public void bind(ProductStepperViewBuilder builder) {
        showAddToList = builder.listVisibility;
        showAddToCart = builder.cartVisibility;
        boolean showRegularsStepper = builder.regularsVisibility;
        showAddToCartStepper = builder.showCartStepper;
        showAddToListStepper = builder.showListStepper;
        showAddToRegularsStepper = builder.showCollectionStepper;
        listQuantity = builder.listQuantity;
        cartQuantity = builder.cartQuantity;
        regularsQuantity = builder.collectionQuantity;
        animateButton = builder.animateButton;
        showAsOrder = builder.showAsOrder;
        StepperListener listener = builder.stepperListener;
        presenter = new ProductStepperPresenter(listener);
        presenter.attachView(this);
        addListContainer.setVisibility(getVisibility(showAddToList));
        addCartContainer.setVisibility(getVisibility(showAddToCart));
        // Regulars visibility is only used here and is not kept as a field. It is not reapplied by
        // showAddToRegularsButton, unlike the cart and list buttons.
        addRegularsContainer.setVisibility(getVisibility(showRegularsStepper));
        withLowerCaseText = builder.withLowerCaseText;
        bindQuantity();

        reenableAddBtns();
    }

    /**
     * Add buttons stay unclickable while their quantity is non-zero. A button with a positive
     * count is left exactly as it was.
     */
    private void reenableAddBtns() {
        if (cartQuantity == 0) {
            addToCartBtn.setClickable(true);
        }
        if (listQuantity == 0) {
            addToListBtn.setClickable(true);
        }
        if (regularsQuantity == 0) {
            addToRegularsBtn.setClickable(true);
        }
    }

    @Override
    public void setAddToCartText(String description) {
        addToCartBtn.setVisibility(View.VISIBLE);
        // A null description falls back to the default add-to-cart label.
        addToCartBtn.setText(description == null ? addToCartBtnString : description);
    }

    @Override
    public void setAddToOrderText() {
        addToCartBtn.setVisibility(View.VISIBLE);
        addToCartBtn.setText(addToOrderButtonText);
        addToCartBtn.setContentDescription(adaAddToOrder);
    }

    @Override
    public void hideInCartContainer() {
        inCartContainer.setVisibility(View.GONE);
    }

    @Override
    public void showAddToCartButton() {
        addToCartBtn.setVisibility(getVisibility(showAddToCart));
    }

    @Override
    public void setCartQuantityText() {
        cartQuantityText.setText(getQuantitySpannableText(cartQuantity, cartQuantityString));
    }

    @Override
    public void setCartQuantityText(String description) {
        cartQuantityText.setText(getQuantityWithSubtext(cartQuantity, cartQuantityString, description));
    }

    @Override
    public void setOrderQuantityText() {
        cartQuantityText.setText(getQuantitySpannableText(cartQuantity, itemInOrderString));
        cartIncrementBtn.setContentDescription(adaIncreaseOrder);
        cartDecrementBtn.setContentDescription(adaDecreaseOrder);
    }

    @Override
    public void showInCartContainer() {
        inCartContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddToCartButton() {
        addToCartBtn.setVisibility(View.GONE);
    }

    @Override
    public void hideInListContainer() {
        inListContainer.setVisibility(View.GONE);
    }

    @Override
    public void showAddToListButton() {
        addToListBtn.setText(addToListString);
        addToListBtn.setVisibility(getVisibility(showAddToList));
    }

    @Override
    public void setListQuantityText() {
        listQuantityText.setText(getQuantitySpannableText(listQuantity, listQuantityString));
    }

    @Override
    public void showInListContainer() {
        inListContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddToListButton() {
        addToListBtn.setVisibility(View.GONE);
    }

    /**
     * When isAdded is true, focus moves to the add button for a new add or to the stepper
     * otherwise. When it is false, the new count is announced instead, for example "3 in cart", or
     * the order wording when showAsOrder is set.
     */
    @Override
    public void addToCartAda(boolean isAdded, boolean isNewAdd) {
        if (isAdded) {
            setAdaFocus(isNewAdd ? addToCartBtn : inCartContainer);
        } else {
            // The order wording is used here only for the cart, matching setOrderQuantityText.
            announceAccessibility(String.format(Locale.getDefault(), "%s %s", cartQuantity, showAsOrder ? adaInOrder : adaInCart));
        }
    }

    @Override
    public void addToListAda(boolean isAdded, boolean isNewAdd) {
        if (isAdded) {
            setAdaFocus(isNewAdd ? addToListBtn : inListContainer);
        } else {
            announceAccessibility(String.format(Locale.getDefault(), "%s %s", listQuantity, adaInList));
        }
    }

    @Override
    public void addToRegularsAda(boolean isAdded, boolean isNewAdd) {
        if (isAdded) {
            setAdaFocus(isNewAdd ? addToRegularsBtn : inRegularsContainer);
        } else {
            announceAccessibility(String.format(Locale.getDefault(), "%s %s", regularsQuantity, adaInCollection));
        }
    }

    /**
     * Unlike the list and regulars variants, this leaves the add-to-cart button enabled.
     */
    @Override
    public void disableIncrementBtn(boolean disable) {
        cartIncrementBtn.setEnabled(!disable);
    }

    /**
     * Disables both the add button and the increment button, so the list cannot grow from either
     * control.
     */
    @Override
    public void disableAddToListIncBtn(boolean disable) {
        addToListBtn.setEnabled(!disable);
        listIncrementBtn.setEnabled(!disable);
    }

    @Override
    public void disableAddToRegularsIncBtn(boolean disable) {
        addToRegularsBtn.setEnabled(!disable);
        collectionIncrementBtn.setEnabled(!disable);
    }

    @Override
    public void setAddToListText() {
        // Example: a list quantity of 2 shows the add label followed by " (2)".
        addToListBtn.setText(String.format(Locale.getDefault(), "%s (%s)", addToListString, listQuantity));
        // Uses the default locale for formatting, unlike the line above, which passes
        // Locale.getDefault() explicitly.
        addToListBtn.setContentDescription(String.format("%s, %s on list.", adaAddToList, listQuantity));
    }

    @Override
    public void hideInRegularsContainer() {
        inRegularsContainer.setVisibility(View.GONE);
    }

    @Override
    public void showAddToRegularsButton() {
        addToRegularsBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRegularsQuantityText() {
        regularsQuantityText.setText(getQuantitySpannableText(regularsQuantity, regularsQuantityString));
    }

    @Override
    public void showInRegularsContainer() {
        inRegularsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddToRegularsButton() {
        addToRegularsBtn.setVisibility(View.GONE);
    }

    @Override
    public void setAddToRegularsButtonText() {
        addToRegularsBtn.setText(addToRegularsString);
    }

    /**
     * The local count is raised before the presenter is told, so the presenter and the
     * accessibility announcements see the updated value.
     */
    @OnClick(R.id.add_to_cart_btn)
    void addToCartBtnOnClickListener() {
        cartQuantity++;
        presenter.onAddToCartClick(animateButton);
    }

    @OnClick(R.id.add_to_regulars_btn)
    void addToRegularsBtnOnClickListener() {
        regularsQuantity++;
        presenter.onAddToRegularsClick(animateButton);
    }

    @OnClick(R.id.add_to_list_btn)
    void addToListBtnOnClickListener() {
        listQuantity++;
        // The list button animates only when the list stepper is also shown; without a stepper
        // there is nothing to fade in.
        presenter.onAddToListClick(animateButton && showAddToListStepper);
    }

    @OnClick(R.id.increment_cart_btn)
    void cartIncrementBtnOnClickListener() {
        cartQuantity++;
        presenter.onCartIncrementClick();
    }

    @OnClick(R.id.decrement_cart_btn)
    void cartDecrementBtnOnClickListener() {
        // Clamped at zero so repeated taps cannot make the count negative. The presenter receives
        // the clamped value.
        cartQuantity--;
        cartQuantity = cartQuantity < 0 ? 0 : cartQuantity;
        presenter.onCartDecrementClick(cartQuantity, animateButton);
    }

    @OnClick(R.id.increment_collection_btn)
    void collectionIncrementBtnOnClickListener() {
        regularsQuantity++;
        presenter.onRegularsIncrementClick();
    }

    @OnClick(R.id.decrement_regulars_btn)
    void collectionDecrementBtnOnClickListener() {
        regularsQuantity--;
        regularsQuantity = regularsQuantity < 0 ? 0 : regularsQuantity;
        presenter.onRegularsDecrementClick(regularsQuantity, animateButton);
    }

    @OnClick(R.id.decrement_list_btn)
    void listDecrementBtnOnClickListener() {
        listQuantity--;
        listQuantity = listQuantity < 0 ? 0 : listQuantity;
        presenter.onListDecrementClick(listQuantity, animateButton);
    }

    @OnClick(R.id.increment_list_btn)
    void listIncrementBtnOnClickListener() {
        listQuantity++;
        presenter.onListIncrementClick();
    }

    /**
     * Inflates the variant's layout into this view and binds the annotated fields. Until this
     * runs, every field is null, which is why it is called first in the constructor.
     */
    private void initView(Context context, String variant) {
        switch (variant == null ? "" : variant) {
            case HORIZONTAL_PDP:
                ButterKnife.bind(this, inflate(context, R.layout.product_stepper_view_horizontal_for_pdp, this));
                break;

            case HORIZONTAL:
                ButterKnife.bind(this, inflate(context, R.layout.product_stepper_view_horizontal, this));
                break;

            case IN_STORE_MODE:
                ButterKnife.bind(this, inflate(context, R.layout.product_stepper_view_in_store, this));
                break;

            default:
                // By default we use the standard stepper layout
                ButterKnife.bind(this, inflate(context, R.layout.product_stepper_view, this));
                break;
        }
    }

    private void initAnimation() {
        fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_short);
        fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_short);
        // A single listener is shared by both fades. The add buttons are unclickable while any
        // fade runs and all three become clickable when it ends, whatever their quantity.
        Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                addToCartBtn.setClickable(false);
                addToListBtn.setClickable(false);
                addToRegularsBtn.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                addToCartBtn.setClickable(true);
                addToListBtn.setClickable(true);
                addToRegularsBtn.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        fadeIn.setAnimationListener(mAnimationListener);
        fadeOut.setAnimationListener(mAnimationListener);
    }

    private void clearAnimation(View view) {
        view.clearAnimation();
    }

    public void bindQuantity() {
        bindQuantity(listQuantity, cartQuantity, regularsQuantity, null);
    }

    /**
     * Overwrites the local counts and forwards them, with the stepper and order flags, to the
     * presenter. cartStepperAttributes may be null, as the no-argument overload passes.
     */
    public void bindQuantity(int listQty, int cartQty, int collectionQty, CartStepperAttributes cartStepperAttributes) {
        this.listQuantity = listQty;
        this.cartQuantity = cartQty;
        this.regularsQuantity = collectionQty;
        presenter.bindQuantity(listQty, showAddToListStepper, cartQty, showAddToCartStepper, collectionQty, showAddToRegularsStepper, showAsOrder, cartStepperAttributes);
    }

    private boolean isAccessibilityModeEnabled() {
        return accessibilityManager != null && accessibilityManager.isEnabled();
    }

    private void announceAccessibility(String description) {
        if (isAccessibilityModeEnabled()) {
            AccessibilityEvent e = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            e.getText().add(description);
            e.setEnabled(true);
            e.setClassName(ProductStepperView.class.getName());
            e.setPackageName(getContext().getPackageName());
            accessibilityManager.sendAccessibilityEvent(e);
        }
    }

    private void setAdaFocus(final View view) {
        // The focus event is sent after a short delay.
        if (isAccessibilityModeEnabled()) {
            // A new Handler on the main looper is created per call, so overlapping calls each post
            // their own focus event.
            Handler handler = new Handler(getContext().getMainLooper());
            Runnable focus = new Runnable() {
                @Override
                public void run() {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            };
            // Delayed by 500 ms so the focus event follows the visibility change instead of being
            // lost while views swap.
            handler.postDelayed(focus, 500);
        }
    }

    /**
     * Builds "quantity, separator, description" with the number colored. A newline separates them
     * only when add-to-cart is shown and text is not lowercase; otherwise a space is used.
     * Example: 12 with "in cart" gives "12\nIN CART" with the first two characters colored.
     */
    public Spannable getQuantitySpannableText(int quantity, String description) {
        String separator = showAddToCart && !withLowerCaseText ? "\n" : " ";
        Spannable spanText = new SpannableString(
                new StringBuilder().append(quantity).append(separator)
                        .append(!withLowerCaseText ? description.toUpperCase() : description)
                        .toString());

        spanText.setSpan(new ForegroundColorSpan(primaryTextColor),
                0, String.valueOf(quantity).length(), 0);
        return spanText;
    }

    /**
     * Always a single line of "quantity description" followed by the detail on a second line, with
     * no case change. Example: 3, "in cart", "Pickup" gives "3 in cart\nPickup".
     */
    public Spannable getQuantityWithSubtext(int quantity, String description, String detail) {
        Spannable spanText = new SpannableString(
                new StringBuilder().append(quantity).append(" ").append(description).append("\n").append(detail).toString());
        spanText.setSpan(new ForegroundColorSpan(primaryTextColor),
                0, String.valueOf(quantity).length(), 0);
        return spanText;
    }

    private int getVisibility(boolean condition) {
        return condition ? View.VISIBLE : View.GONE;
    }
}
