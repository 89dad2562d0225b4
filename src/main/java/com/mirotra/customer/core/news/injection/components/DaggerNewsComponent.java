/*
 * NewsComponent implementation. Its builder requires a NewsModule, and each inject call asks the
 * module for a new presenter and writes it into the fragment through the members injector.
 */
package com.mirotra.customer.core.news.injection.components;

import com.mirotra.customer.core.news.fragments.NewsDetailsFragment;
import com.mirotra.customer.core.news.fragments.NewsDetailsFragmentMembersInjector;
import com.mirotra.customer.core.news.injection.modules.NewsModule;

/** NewsComponent as Dagger would generate it: the presenter comes from the module on each inject. */
public final class DaggerNewsComponent implements NewsComponent {

    private final NewsModule newsModule;

    private DaggerNewsComponent(NewsModule newsModule) {
        this.newsModule = newsModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(NewsDetailsFragment fragment) {
        // Nothing is scoped, so every inject gets a fresh presenter built from the module's view
        // and news id.
        NewsDetailsFragmentMembersInjector.injectPresenter(fragment, newsModule.providePresenter());
    }

    public static final class Builder {
        private NewsModule newsModule;

        private Builder() {
        }

        public Builder newsModule(NewsModule newsModule) {
            // Rejects null at once, so the error points at the caller rather than at build().
            if (newsModule == null) {
                throw new NullPointerException("newsModule");
            }
            this.newsModule = newsModule;
            return this;
        }

        public NewsComponent build() {
            // A missing module fails here at build time, not at the first inject.
            if (newsModule == null) {
                throw new IllegalStateException(NewsModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerNewsComponent(newsModule);
        }
    }
}
