package com.taltelin.mobile.productcatalog.addproduct.config;

import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AddProductModule.class})
public interface AddProductComponent {
    // Only ProductManager is a member-injection target, and it has no injected fields or methods,
    // so the generated inject body does nothing.
    void inject(ProductManager useCase);
}
