package com.taltelin.mobile.shoppinglist.service.json;

import com.taltelin.mobile.shoppinglist.domain.ShoppingListCategory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;

public class ShoppingListCategoriesJsonParser {

	/**
	 * Reads a flat stream of objects with "Id" and "Name" fields and returns them in input order;
	 * on a parse or read error the categories collected so far are returned.
	 */
	public static List<ShoppingListCategory> parseJsonInputStream(InputStream is) {
		List<ShoppingListCategory> listToReturn = new ArrayList<ShoppingListCategory>();
		String id = null;
		String name = null;
		try {
			JsonParser jp = new JsonFactory().createJsonParser(is);
			while (true) {
				JsonToken jt = jp.nextToken();
				// a null token means the input ended without a closing array
				if (jt == null || JsonToken.END_ARRAY == jt) {
					jp.close();
					is.close();
					return listToReturn;
				}
				else {
					if (JsonToken.START_ARRAY != jt
							&& JsonToken.START_OBJECT != jt) {
						if (JsonToken.END_OBJECT == jt) {
							// A category named "Other" or "General", in any case, is flagged as
							// the catch-all category.
							boolean isOtherCategory =
									"Other".equalsIgnoreCase(name)
											|| "General".equalsIgnoreCase(name);
							ShoppingListCategory shoppingListCategory = new ShoppingListCategory(
											id, name, isOtherCategory);

							listToReturn.add(shoppingListCategory);
							// Reset so a later object missing a field does not inherit the
							// previous object's value.
							id = null;
							name = null;
							continue;
						}
						// Every other token is treated as a field name; fields other than "Id" and
						// "Name" are skipped with their value.
						String className = jp.getCurrentName();
						// advance to the value
						jp.nextToken();
						if ("Id".equals(className)) {
							id = jp.getText();
						}
						else if ("Name".equals(className)) {
							name = jp.getText();
						}
					}
				}
			}
		}
		catch (JsonParseException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return listToReturn;
	}
}
