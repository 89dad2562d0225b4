/*
 * Dagger component interface with one injection target. Its only module, NewsModule, has
 * constructor arguments and must be given to the builder.
 */
package com.mirotra.customer.core.news.injection.components;

import com.mirotra.customer.core.news.fragments.NewsDetailsFragment;
import com.mirotra.customer.core.news.injection.modules.NewsModule;

import dagger.Component;

/** Injects the news details screen. */
@Component(modules = NewsModule.class)
public interface NewsComponent {
    void inject(NewsDetailsFragment fragment);
}
