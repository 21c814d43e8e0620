package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import androidx.annotation.NonNull;

import com.taltelin.mobile.cart.config.CartComponentProvider;

/**
 * Provider class for shopping list component.
 */
public class ShoppingListComponentProvider {

	/**
	 * Created on the first call to getComponent and reused after that, so every caller shares one
	 * component and its scoped objects.
	 */
	private static ShoppingListComponentProvider INSTANCE;

	private final ShoppingListComponent component;

	private ShoppingListComponentProvider() {
		component = DaggerShoppingListComponent.builder()
				.cartComponent(CartComponentProvider.INSTANCE.getComponent())
				.build();
	}

	/**
	 * Returns the component.
	 *
	 * @return the shopping list component
	 */
	@NonNull
	public static ShoppingListComponent getComponent() {
		// The null check and assignment are not synchronized, so two threads racing on the first
		// call could each build a separate component.
		if (INSTANCE == null) {
			INSTANCE = new ShoppingListComponentProvider();
		}
		return INSTANCE.component;
	}

}
