package com.taltelin.mobile.productcatalog.addproduct.config;

import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.internal.Preconditions;

public final class DaggerAddProductComponent implements AddProductComponent {
	private DaggerAddProductComponent(final Builder builder) {
	}

	public static Builder builder() {
		return new Builder();
	}

	public static AddProductComponent create() {
		return new Builder().build();
	}

	@Override
	public void inject(final ProductManager useCase) {
	}

	public static final class Builder {
		private Builder() {
		}

		public AddProductComponent build() {
			return new DaggerAddProductComponent(this);
		}

		/**
		 * This method has been deprecated. Modules with only a default constructor may be
		 * omitted from the builder API. Please replace calls to this method with
		 * {@code build}.
		 */
		@Deprecated
		public Builder addProductModule(final AddProductModule addProductModule) {
			// The module is only null-checked and then dropped; the component keeps no reference
			// to it.
			Preconditions.checkNotNull(addProductModule);
			return this;
		}
	}
}
