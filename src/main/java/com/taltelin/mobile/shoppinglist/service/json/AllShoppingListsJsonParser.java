package com.taltelin.mobile.shoppinglist.service.json;

import com.google.gson.reflect.TypeToken;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.util.json.JsonHelper;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

/**
 * parse json list of shopping lists.
 */
public class AllShoppingListsJsonParser {

    /**
     * parse input in the shopping list format.
     *
     * @param in the response stream.
     * @return list of shopping lists.
     */
    public static List<ShoppingList> parseJsonInputStream(InputStream in) {
        // A parameterized Type is needed because a raw List.class would leave the element type
        // unknown, so elements would not be built as ShoppingList objects.
        Type shopListType = TypeToken.getParameterized(List.class, ShoppingList.class).getType();
        // Dates in the response are read with this pattern, for example "Mar 5, 2020 14:07:30"; a
        // different layout would fail to parse.
        return (List) JsonHelper.parseWithDate(in, shopListType, "MMM d, yyyy H:mm:ss");
    }
}
