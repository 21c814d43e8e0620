package com.taltelin.mobile.shoppinglist.domain;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Item that can be obtained JSON response objects.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonItem extends Item {

	/**
	 * instantiates a {@link JsonItem} with the provided values
	 * 
	 * @param itemId
	 *            the actual item id
	 * @param categoryId
	 *            the category id
	 * @param itemName
	 *            the item name
	 * @param imageFileUrl
	 *            the image url
	 * @param smallImageFileUrl
	 *            the small image url
	 * @param size
	 *            the size
	 */
	@JsonCreator
	public JsonItem(@JsonProperty("id") String itemId,
			@JsonProperty("categoryId") String categoryId,
			@JsonProperty("displayName") String itemName,
			@JsonProperty("smallImageFileUri") String smallImageFileUrl,
			@JsonProperty("imageFileUri") String imageFileUrl,
			@JsonProperty("size") String size) {
		// rowId -1 marks an item not yet stored; categoryName, source and sourceId are filled in
		// later by toItems.
		super(-1, itemId, categoryId, null, itemName, imageFileUrl,
				smallImageFileUrl, size, null, null, 0);
	}

	/**
	 * takes a list of {@link JsonItem}s and returns a list of {@link Item}s
	 * 
	 * @param jItems
	 *            list of {@link JsonItem}s
	 * @param source
	 *            the source to populate the item source field for the list of
	 *            {@link Item}s
	 * @return List<Item>
	 */
	public static List<Item> toItems(List<JsonItem> jItems, String source) {

		List<Item> items = new ArrayList<Item>();
		if (jItems != null) {
			for (JsonItem jsonItem : jItems) {
				// The item id doubles as sourceId, and the source string picks the concrete
				// subclass, so an unsupported source throws here.
				items.add(Item.getConcreteItemInstance(jsonItem.rowId,
						jsonItem.itemId, jsonItem.categoryId,
						jsonItem.categoryName, jsonItem.itemName,
						jsonItem.imageFileUrl, jsonItem.smallImageFileUrl,
						jsonItem.size, source, jsonItem.itemId, 0));
			}
		}

		return items;
	}
}
