package com.taltelin.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.databinding.HomeDeliveryContactInfoInputBindingImpl;
import com.taltelin.mobile.databinding.OrderMethodBindingImpl;
import com.taltelin.mobile.databinding.OrderMethodContactInfoInputBindingImpl;
import com.taltelin.mobile.databinding.RecipeCardBindingImpl;
import com.taltelin.mobile.databinding.RecipeFragmentIngredientsBindingImpl;
import com.taltelin.mobile.databinding.RecipeFragmentIngredientsCardsBindingImpl;
import com.taltelin.mobile.databinding.RecipeIngredientProductsCardBindingImpl;
import com.taltelin.mobile.databinding.RecipeIngredientTextBindingImpl;
import com.taltelin.mobile.databinding.RecipesBrowseAllBindingImpl;
import com.taltelin.mobile.databinding.RecipesFavoritesFragmentBindingImpl;
import com.taltelin.mobile.databinding.RecipesFragmentBrowseAlternativesBindingImpl;
import com.taltelin.mobile.databinding.RecipesFragmentDetailsContainerBindingImpl;
import com.taltelin.mobile.databinding.RecipesFragmentDirectionsBindingImpl;
import com.taltelin.mobile.databinding.RecipesFragmentShopIngredientsBindingImpl;
import com.taltelin.mobile.databinding.RecipesLandingPageFragmentBindingImpl;
import com.taltelin.mobile.databinding.RecipesNetworkStateItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids to their generated binding classes. The small constants are local keys
 * from 1 to 16; they must stay above 0 because 0 means "not found".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_HOMEDELIVERYCONTACTINFOINPUT = 1;

  private static final int LAYOUT_ORDERMETHOD = 2;

  private static final int LAYOUT_ORDERMETHODCONTACTINFOINPUT = 3;

  private static final int LAYOUT_RECIPECARD = 4;

  private static final int LAYOUT_RECIPEFRAGMENTINGREDIENTS = 5;

  private static final int LAYOUT_RECIPEFRAGMENTINGREDIENTSCARDS = 6;

  private static final int LAYOUT_RECIPEINGREDIENTPRODUCTSCARD = 7;

  private static final int LAYOUT_RECIPEINGREDIENTTEXT = 8;

  private static final int LAYOUT_RECIPESBROWSEALL = 9;

  private static final int LAYOUT_RECIPESFAVORITESFRAGMENT = 10;

  private static final int LAYOUT_RECIPESFRAGMENTBROWSEALTERNATIVES = 11;

  private static final int LAYOUT_RECIPESFRAGMENTDETAILSCONTAINER = 12;

  private static final int LAYOUT_RECIPESFRAGMENTDIRECTIONS = 13;

  private static final int LAYOUT_RECIPESFRAGMENTSHOPINGREDIENTS = 14;

  private static final int LAYOUT_RECIPESLANDINGPAGEFRAGMENT = 15;

  private static final int LAYOUT_RECIPESNETWORKSTATEITEM = 16;

  /**
   * Translates R.layout ids, which are not known until resources are built, into the compact
   * constants the switch below needs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_delivery_contact_info_input, LAYOUT_HOMEDELIVERYCONTACTINFOINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_method, LAYOUT_ORDERMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_method_contact_info_input, LAYOUT_ORDERMETHODCONTACTINFOINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipe_card, LAYOUT_RECIPECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipe_fragment_ingredients, LAYOUT_RECIPEFRAGMENTINGREDIENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipe_fragment_ingredients_cards, LAYOUT_RECIPEFRAGMENTINGREDIENTSCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipe_ingredient_products_card, LAYOUT_RECIPEINGREDIENTPRODUCTSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipe_ingredient_text, LAYOUT_RECIPEINGREDIENTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipes_browse_all, LAYOUT_RECIPESBROWSEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipes_favorites_fragment, LAYOUT_RECIPESFAVORITESFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipes_fragment_browse_alternatives, LAYOUT_RECIPESFRAGMENTBROWSEALTERNATIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipes_fragment_details_container, LAYOUT_RECIPESFRAGMENTDETAILSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipes_fragment_directions, LAYOUT_RECIPESFRAGMENTDIRECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipes_fragment_shop_ingredients, LAYOUT_RECIPESFRAGMENTSHOPINGREDIENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipes_landing_page_fragment, LAYOUT_RECIPESLANDINGPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recipes_network_state_item, LAYOUT_RECIPESNETWORKSTATEITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so layouts this module does not own fall
    // through to return null, leaving them for another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag identifies which layout variant was inflated; without it the right binding cannot
      // be picked.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOMEDELIVERYCONTACTINFOINPUT: {
          // Only the "_0" variant tag is accepted here; a layout with the right id but any other
          // tag throws instead of returning null.
          if ("layout/home_delivery_contact_info_input_0".equals(tag)) {
            return new HomeDeliveryContactInfoInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_delivery_contact_info_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERMETHOD: {
          if ("layout/order_method_0".equals(tag)) {
            return new OrderMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_method is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERMETHODCONTACTINFOINPUT: {
          if ("layout/order_method_contact_info_input_0".equals(tag)) {
            return new OrderMethodContactInfoInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_method_contact_info_input is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPECARD: {
          if ("layout/recipe_card_0".equals(tag)) {
            return new RecipeCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipe_card is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPEFRAGMENTINGREDIENTS: {
          if ("layout/recipe_fragment_ingredients_0".equals(tag)) {
            return new RecipeFragmentIngredientsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipe_fragment_ingredients is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPEFRAGMENTINGREDIENTSCARDS: {
          if ("layout/recipe_fragment_ingredients_cards_0".equals(tag)) {
            return new RecipeFragmentIngredientsCardsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipe_fragment_ingredients_cards is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPEINGREDIENTPRODUCTSCARD: {
          if ("layout/recipe_ingredient_products_card_0".equals(tag)) {
            return new RecipeIngredientProductsCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipe_ingredient_products_card is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPEINGREDIENTTEXT: {
          if ("layout/recipe_ingredient_text_0".equals(tag)) {
            return new RecipeIngredientTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipe_ingredient_text is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPESBROWSEALL: {
          if ("layout/recipes_browse_all_0".equals(tag)) {
            return new RecipesBrowseAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipes_browse_all is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPESFAVORITESFRAGMENT: {
          if ("layout/recipes_favorites_fragment_0".equals(tag)) {
            return new RecipesFavoritesFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipes_favorites_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPESFRAGMENTBROWSEALTERNATIVES: {
          if ("layout/recipes_fragment_browse_alternatives_0".equals(tag)) {
            return new RecipesFragmentBrowseAlternativesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipes_fragment_browse_alternatives is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPESFRAGMENTDETAILSCONTAINER: {
          if ("layout/recipes_fragment_details_container_0".equals(tag)) {
            return new RecipesFragmentDetailsContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipes_fragment_details_container is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPESFRAGMENTDIRECTIONS: {
          if ("layout/recipes_fragment_directions_0".equals(tag)) {
            return new RecipesFragmentDirectionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipes_fragment_directions is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPESFRAGMENTSHOPINGREDIENTS: {
          if ("layout/recipes_fragment_shop_ingredients_0".equals(tag)) {
            return new RecipesFragmentShopIngredientsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipes_fragment_shop_ingredients is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPESLANDINGPAGEFRAGMENT: {
          if ("layout/recipes_landing_page_fragment_0".equals(tag)) {
            return new RecipesLandingPageFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipes_landing_page_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_RECIPESNETWORKSTATEITEM: {
          if ("layout/recipes_network_state_item_0".equals(tag)) {
            return new RecipesNetworkStateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recipes_network_state_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown layout ids; a null return lets the framework try the mappers from
    // collectDependencies.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array yields null rather than an index error at views[0].
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch is empty because none of these layouts have multiple roots, so a known id with
      // a tag still returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // 0 is the "unknown" layout id, matching the missing-key value used by the lookups above.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base-adapters mapper and the design module mapper are consulted for layouts this one
    // does not own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.taltelin.design.DataBinderMapperImpl());
    return result;
  }

  /**
   * Index 0 is "_all", the binding id for all properties; the other ids must match those used in
   * the generated bindings.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 18 is only a sizing hint; 17 entries are stored.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "lastName");
      sKeys.put(2, "ingredient");
      sKeys.put(3, "contactInfo");
      sKeys.put(4, "presenter");
      sKeys.put(5, "recipe");
      sKeys.put(6, "validData");
      sKeys.put(7, "selectedStatePosition");
      sKeys.put(8, "streetAddressLine1Error");
      sKeys.put(9, "checkoutFirstNameError");
      sKeys.put(10, "checkoutPhoneError");
      sKeys.put(11, "checkoutLastNameError");
      sKeys.put(12, "zipError");
      sKeys.put(13, "checked");
      sKeys.put(14, "model");
      sKeys.put(15, "cityError");
      sKeys.put(16, "primaryButtonText");
    }
  }

  /**
   * Reverse map from tag string to R.layout id; the keys must match the tag strings checked in
   * getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/home_delivery_contact_info_input_0", R.layout.home_delivery_contact_info_input);
      sKeys.put("layout/order_method_0", R.layout.order_method);
      sKeys.put("layout/order_method_contact_info_input_0", R.layout.order_method_contact_info_input);
      sKeys.put("layout/recipe_card_0", R.layout.recipe_card);
      sKeys.put("layout/recipe_fragment_ingredients_0", R.layout.recipe_fragment_ingredients);
      sKeys.put("layout/recipe_fragment_ingredients_cards_0", R.layout.recipe_fragment_ingredients_cards);
      sKeys.put("layout/recipe_ingredient_products_card_0", R.layout.recipe_ingredient_products_card);
      sKeys.put("layout/recipe_ingredient_text_0", R.layout.recipe_ingredient_text);
      sKeys.put("layout/recipes_browse_all_0", R.layout.recipes_browse_all);
      sKeys.put("layout/recipes_favorites_fragment_0", R.layout.recipes_favorites_fragment);
      sKeys.put("layout/recipes_fragment_browse_alternatives_0", R.layout.recipes_fragment_browse_alternatives);
      sKeys.put("layout/recipes_fragment_details_container_0", R.layout.recipes_fragment_details_container);
      sKeys.put("layout/recipes_fragment_directions_0", R.layout.recipes_fragment_directions);
      sKeys.put("layout/recipes_fragment_shop_ingredients_0", R.layout.recipes_fragment_shop_ingredients);
      sKeys.put("layout/recipes_landing_page_fragment_0", R.layout.recipes_landing_page_fragment);
      sKeys.put("layout/recipes_network_state_item_0", R.layout.recipes_network_state_item);
    }
  }
}
