package com.taltelin.mobile.cart.sql;

import android.database.Cursor;

import com.taltelin.mobile.cart.domain.CartItem;
import com.taltelin.mobile.productcatalog.sql.AbstractProductCursorReader;
import com.taltelin.mobile.productcatalog.sql.ProductCatalogCacheSQLSchema;
import com.taltelin.mobile.provider.util.CursorHelper;

/**
 * Reads a {@link CartItem} from a row of the cartitem table. Rows of the cart UI query also carry
 * the cached product details, which are read as well; plain cartitem rows give an item known only
 * by its UPC.
 */
public class CartItemCursorReader extends AbstractProductCursorReader<CartItem> {

    private static final CartItemCursorReader INSTANCE = new CartItemCursorReader();

    private CartItemCursorReader() {
    }

    public static CartItemCursorReader getInstance() {
        return INSTANCE;
    }

    @Override
    public CartItem getProduct() {
        return new CartItem();
    }

    @Override
    public CartItem readFromCursor(Cursor cursor) {
        CartItem item;
        if (cursor.getColumnIndex(ProductCatalogCacheSQLSchema.COLUMN_TITLE) != -1) {
            item = super.readFromCursor(cursor);
        } else {
            item = getProduct();
        }
        item.setUpc(CursorHelper.getString(cursor, CartItemSQLSchema.UPC));
        item.setCartId(CursorHelper.getString(cursor, CartItemSQLSchema.CART_ID));
        item.setQuantity(CursorHelper.getInt(cursor, CartItemSQLSchema.QUANTITY));
        item.setSpecialInstructions(
                CursorHelper.getString(cursor, CartItemSQLSchema.SPECIAL_INSTRUCTIONS));
        item.setAllowSubstitutes(
                CursorHelper.getBoolean(cursor, CartItemSQLSchema.ALLOW_SUBSTITUTES));
        item.setItemFulfillment(CursorHelper.getString(cursor, CartItemSQLSchema.ITEM_FULFILLMENT));
        item.setSyncAction(CursorHelper.getInt(cursor, CartItemSQLSchema.SYNC_STATUS));
        return item;
    }
}
