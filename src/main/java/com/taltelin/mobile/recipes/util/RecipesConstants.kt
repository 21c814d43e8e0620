package com.taltelin.mobile.recipes.util

/**
 * Constants related to Recipes.
 */
class RecipesConstants {
    companion object {
        const val RECIPES_EVENT_CATEGORY = "recipes"
        const val NAVIGATION = "navigation"
        const val EXIT_EVENT = "exit-app"

        const val BUNDLE_RECIPE_ID = "recipe_id"
        const val BUNDLE_RECIPE_FAVORITE = "favorite"
        const val BUNDLE_ITEM_INDEX = "item-index"
        const val BUNDLE_INGREDIENT_TOKEN = "ingredient-token"
        const val BUNDLE_INGREDIENT_PRODUCTS = "ingredient-products"

        /**
         * Must match the environment names exactly. createBannerUrl compares them
         * case-sensitively, and any other name falls through to the test URL.
         */
        const val PRODUCTION = "Production"
        const val CERTIFICATION = "Certification"
        const val TEST = "Test"

        const val COLON_CHARACTER = ':'

        const val RECIPE_DETAILS = "recipe-view-details"
        const val REMOVE_RECIPE = "remove-recipe"
        const val SAVE_RECIPE = "save-recipe"
        const val EXIT_ACTION = "exit app"
        const val MARKED_RECIPE = "marked-recipe"
        const val RECIPE_SHOP_INGREDIENTS = "shop-recipe"
        const val RECIPE_BROWSE_ALTERNATIVES = "browse-alternative"

        const val EMPTY_INT = 0
        const val EMPTY_STRING = ""
        const val START_INDEX = 0
        /**
         * Request code passed when starting recipe detail for a result. Keep it distinct from
         * other request codes handled by the same screen.
         */
        const val RECIPE_DETAIL_REQUEST = 9715
        /**
         * Column count for the recipes grid.
         */
        const val MAX_COLUMNS_RECIPES_GRID = 2
        const val MAX_NUMBER_PRODUCTS = 10

        const val SAVE_RECIPE_CONTEXT = "save recipe"
        const val REMOVE_RECIPE_CONTEXT = "remove recipe"
        const val RECIPE_DETAIL_ACTION = "view recipe"
        const val RECIPE_BROWSE_INGREDIENTS_ACTION = "browse ingredients"
        const val RECIPE_SHOP_INGREDIENTS_ACTION = "shop recipe"

        const val NAVIGATING_FROM = "navigating_from"

        const val COMPONENT_NAME_VIEW_ALL = "view all"
    }
}
