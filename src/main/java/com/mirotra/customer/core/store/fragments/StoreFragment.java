/*
 * Shows one store: a collapsing toolbar with a backdrop image over a four-tab pager of child
 * fragments for details, opening hours, reviews and promotions. When the view is created it
 * subscribes to the source from getLocationSource, which wraps loadStore. That asks the host
 * activity, cast to StoreSelectionCallback, for the store details and pushes them through a
 * StoreSubject; onStoreLoaded then sets the title, placeholder letter and backdrop, and a
 * repository fetch fills the gallery list. Tapping the expanded toolbar opens PhotoViewer over the
 * backdrop, and closing it restores the backdrop. Back handling either defers to the base class
 * once or fetches the tenant to pick a destination.
 */
package com.mirotra.customer.core.store.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.activities.StoreSelectionCallback;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.misc.IndexedCallback;
import com.mirotra.customer.core.common.models.NavDrawerItem;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.common.views.ImageViewReceiver;
import com.mirotra.customer.core.common.views.PhotoViewer;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import sources.LocationProvider;

import subjects.StoreSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import analytics.Analytics;

import rx.schedulers.Schedulers;

import reactive.LocationSource;
import reactive.ResultEmitter;

import schedulers.RxSchedulers;

public class StoreFragment extends BaseFragment implements LocationProvider, IndexedCallback, PhotoViewer.PhotoPlaceProvider {

    public static final int DEFAULT_MODE = 2;
    private static final String TAG = "StoreFragment";
    /**
     * Static, so one value is shared by every instance: newInstance sets it and isBackEnabled
     * reads it and then clears it.
     */
    private static boolean skipRefresh;
    private final List<TabItem> tabItems = new ArrayList<>();

    TextView placeholderText;
    ImageView backdropView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private Toolbar toolbar;
    private StoreFullDto store;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Kept current by AppBarOffsetListener; onToolbarClicked opens the photo viewer only while
     * this is false.
     */
    private boolean toolbarCollapsed;
    /**
     * Built by openPhotoViewer and reused by getPlaceForPhoto, so it is null until the viewer has
     * been opened once.
     */
    private PhotoViewer.PhotoPlace photoPlace;
    /**
     * Null until onStoreLoaded runs; from then on the store's main image sits at index 0.
     */
    private List<ImageDto> galleryImages;
    private int currentImageIndex;
    private StoreSubject storeSubject;
    /**
     * onItemRemoved adds an index, and a later selection or scroll report for the same index drops
     * it again.
     */
    private Set<Integer> pendingIndexes;

    /**
     * The store is cached before it is emitted, so handleTenant and onToolbarClicked can read it
     * once subscribers react.
     */
    private void publishStore(StoreSubject subject, @NonNull StoreFullDto store) {
        this.store = store;
        subject.onNext(store);
    }

    private void publishError(StoreSubject subject, @NonNull Throwable throwable) {
        subject.onError(throwable);
    }

    @SuppressLint("CheckResult")
    private void loadStore(@NonNull ResultEmitter<StoreFullDto> resultEmitter) {
        // A subject that already has observers is replaced, so each new subscription gets its own
        // subject and producer.
        if (storeSubject.hasObservers()) {
            storeSubject = StoreSubject.create();
        }
        storeSubject.setProducer(resultEmitter);
        // The result goes to this subscription's subject, not to one a later subscription made.
        StoreSubject subject = storeSubject;
        ((StoreSelectionCallback) getActivity()).getStoreDetails()
                .subscribeOn(Schedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(store -> publishStore(subject, store), error -> publishError(subject, error));
    }

    /**
     * A missing tenant, or a single-store tenant, reopens this store by id. Nothing is opened while
     * store has not loaded yet.
     */
    private void handleTenant(@Nullable TenantFullDto tenant) {
        // A multi-store tenant goes to the browse list rather than to a single store.
        if (tenant != null && tenant.isMultiStore()) {
            Navigator.openBrowse(requireActivity(), NavDrawerItem.BROWSE);
        } else if (this.store != null) {
            Navigator.openStore(requireActivity(), this.store.id);
        }
    }

    private void unlockOrientation() {
        Activity activity = getActivity();
        if (activity != null) {
            // Undoes the full-sensor orientation that hideBackdropAnimated set while the viewer
            // was open.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    private void onToolbarClicked(View view) {
        // openPhotoViewer casts the backdrop drawable to BitmapDrawable for its thumbnail and
        // loads store.image.imageId, so every one of these checks must pass first.
        if (!toolbarCollapsed
                && store != null
                && store.image != null
                && store.image.imageId != null
                && backdropView.getDrawable() != null
                && (backdropView.getDrawable() instanceof BitmapDrawable)) {

            openPhotoViewer();
        }
    }

    /**
     * Rebuilds the list in place with the main image first. For example, related images [A, B,
     * main] become [A, B] after the remove, then [main, A, B]. remove drops only the first equal
     * element.
     */
    private void updateGallery(StoreFullDto store) {
        galleryImages.clear();
        galleryImages.addAll(store.relatedImages);
        galleryImages.remove(store.image);
        galleryImages.add(0, store.image);
    }

    private void showImagesLoadError(Throwable t) {
        showDialog(ApiHelper.showErrorDialogForFragment(t, this));
    }

    /**
     * The store name must be non-empty, because the placeholder shows its first character via
     * substring(0, 1).
     */
    private void onStoreLoaded(@NonNull final StoreFullDto store) {
        getActivity().setTitle(store.name);
        placeholderText.setText(store.name.substring(0, 1));
        loadBackdrop(store.image);
        // The gallery starts with only the main image so the viewer has a list before fetchStore
        // returns; updateGallery later refills this same list.
        galleryImages = new ArrayList<>();
        galleryImages.add(store.image);
        Application.getSharedComponent().getStoreRepository().fetchStore(store.id)
                .subscribe(this::updateGallery, this::showImagesLoadError);
    }

    private void showStoreLoadError(Throwable t) {
        showDialog(ApiHelper.showErrorDialogForFragment(t, this));
    }

    /**
     * Static, so it can be passed as a method reference to doOnError in isBackEnabled.
     */
    private static void logLoadError(Throwable observeOnError) {
        AppLogger.debug(TAG, "get tenant model failed");
        AppLogger.logException(observeOnError);
    }

    /**
     * Hides the backdrop while the viewer shows the image, fades the tabs and toolbar out over 200
     * ms, and lets the screen rotate freely.
     */
    private void hideBackdropAnimated() {
        backdropView.setVisibility(View.INVISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(tabLayout, "alpha", 1, 0),
                ObjectAnimator.ofFloat(toolbar, "alpha", 1, 0)

        );
        set.setDuration(200);
        set.start();
        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    /**
     * The layout goes into the arguments under "layoutIdArg", while the refresh flag goes into the
     * static skipRefresh field and not into the arguments.
     */
    public static Fragment newInstance(boolean isSkipRefresh) {
        Fragment fragment = new StoreFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("layoutIdArg", R.layout.restaurants_f);
        skipRefresh = isSkipRefresh;
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Runs as the viewer's close action with the image it was showing. indexOf returns -1 for an
     * image not in the gallery, and that case falls back to index 0.
     */
    private void showBackdropImage(@NonNull ImageDto imageDto) {
        currentImageIndex = galleryImages.indexOf(imageDto);
        if (currentImageIndex < 0) {
            currentImageIndex = 0;
        }
        ImageUrls.getCroppedImageFit(imageDto.imageId, 234, true).placeholder(R.color.transparent).noFade().into(backdropView);
        backdropView.setVisibility(View.VISIBLE);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(tabLayout, "alpha", 0, 1),
                ObjectAnimator.ofFloat(toolbar, "alpha", 0, 1)
        );
        set.setDuration(200);
        set.start();

        // The delay matches the 200 ms fade-in, so the orientation lock is lifted only once the
        // animation has finished.
        new Handler().postDelayed(this::unlockOrientation, 200);
    }

    /**
     * The custom view must already be set, as onViewCreated does before calling this; marking it
     * selected updates the custom tab's own selected state as well as the tab.
     */
    private void selectTab(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            final View view = tab.getCustomView();
            view.setSelected(true);
            tab.select();
        }
    }

    /**
     * Describes where the backdrop sits on screen, so the viewer has the backdrop's position,
     * bitmap thumbnail and draw region to work from.
     */
    private void openPhotoViewer() {
        photoPlace = new PhotoViewer.PhotoPlace();
        int[] location = new int[2];
        backdropView.getLocationInWindow(location);
        PhotoViewer.PhotoPlace place = photoPlace;
        place.viewX = location[0];
        place.viewY = location[1];
        place.parentView = collapsingToolbar;
        place.imageReceiver = new ImageViewReceiver(backdropView, Boolean.FALSE);
        place.thumb = ((BitmapDrawable) backdropView.getDrawable()).getBitmap();
        place.radius = 0;
        Rect rect = new Rect();
        backdropView.getDrawingRect(rect);
        Drawable drawable = backdropView.getDrawable();
        float yRatio = (float) drawable.getBounds().height() / drawable.getBounds().width();
        float yRatioView = (float) rect.height() / rect.width();
        // Grow the draw region to the image's aspect ratio and remember the clipped margins
        int topClip = 0;
        int leftClip = 0;
        // Example with a 1000x500 image (ratio 0.5) in a 400x300 view (ratio 0.75): the else
        // branch gives 300/0.5 - 400 = 200, halved to 100, so the region widens to 600x300. A
        // 500x1000 image (ratio 2) in the same view gives 2*400 - 300 = 500, halved to 250, making
        // the region 400x800.
        if (yRatio > yRatioView) {
            topClip = (int) (yRatio * rect.width() - rect.height());
            topClip = Math.max(topClip / 2, 0);
        } else {
            leftClip = (int) (rect.height() / yRatio - rect.width());
            leftClip = Math.max(leftClip / 2, 0);
        }
        rect.set(rect.left - leftClip, rect.top - topClip, rect.right + leftClip, rect.bottom + topClip);
        place.setDrawRegion(rect);
        place.clipTopAddition = topClip;
        place.clipBottomAddition = topClip;
        place.clipLeftAddition = leftClip;
        place.clipRightAddition = leftClip;
        place.onCloseAction = this::showBackdropImage;
        // The backdrop is hidden 140 ms later, after the viewer has been set up over it.
        backdropView.postDelayed(this::hideBackdropAnimated, 140);
        place.imageReceiver.setImage(store.image.imageId, true, getView().getWidth(), false);
        PhotoViewer.getInstance().setParentActivity(getActivity());
        // The viewer opens at currentImageIndex, which loadBackdrop and showBackdropImage keep in
        // step with the backdrop.
        PhotoViewer.getInstance().openPhoto(this, currentImageIndex, galleryImages, Boolean.TRUE);
    }

    /**
     * Resets the index to 0. When there is no image the drawable is cleared, so onToolbarClicked
     * will not open the viewer.
     */
    private void loadBackdrop(ImageDto imageDto) {
        currentImageIndex = 0;
        if (imageDto != null && imageDto.imageId != null) {
            ImageUrls.getCroppedImageFit(imageDto.imageId, 234, true).placeholder(R.color.transparent).into(backdropView);
            return;
        }
        backdropView.setImageDrawable(null);
    }

    @Override
    public void onSelectionChanged(int removedIndex) {
        pendingIndexes.remove(removedIndex);
    }

    @Override
    public void onScrollPositionChanged(int index) {
        pendingIndexes.remove(index);
    }

    @Override
    public void onItemRemoved(int index) {
        pendingIndexes.add(index);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public PhotoViewer.PhotoPlace getPlaceForPhoto(int index) {
        if (index >= galleryImages.size() || index <= -1) {
            return null;
        }
        int[] location = new int[2];
        backdropView.getLocationInWindow(location);
        PhotoViewer.PhotoPlace place = photoPlace;
        place.viewX = location[0];
        place.viewY = location[1];
        place.parentView = collapsingToolbar;
        place.thumb = ((BitmapDrawable) backdropView.getDrawable()).getBitmap();
        place.radius = 0;
        Rect rect = new Rect();
        backdropView.getDrawingRect(rect);
        Drawable drawable = backdropView.getDrawable();
        float yRatio = (float) drawable.getBounds().height() / drawable.getBounds().width();
        float yRatioView = (float) rect.height() / rect.width();
        int topClip = 0;
        int leftClip = 0;
        if (yRatio > yRatioView) {
            topClip = (int) (yRatio * rect.width() - rect.height());
            topClip = Math.max(topClip / 2, 0);
        } else {
            leftClip = (int) (rect.height() / yRatio - rect.width());
            leftClip = Math.max(leftClip / 2, 0);
        }
        rect.set(rect.left - leftClip, rect.top - topClip, rect.right + leftClip, rect.bottom + topClip);
        place.setDrawRegion(rect);
        place.clipTopAddition = topClip;
        place.clipBottomAddition = topClip;
        place.clipLeftAddition = leftClip;
        place.clipRightAddition = leftClip;
        return place;
    }

    @Override
    public boolean isBackEnabled() {
        if (skipRefresh) {
            super.isBackEnabled();
            skipRefresh = false;
        } else {
            Application.getSharedComponent().getTenantRepository()
                    .getTenant(true)
                    .doOnError(StoreFragment::logLoadError)
                    .subscribe(this::handleTenant, throwable -> { });
        }
        return false;
    }

    @Override
    protected void onViewReady(@NonNull View rootView) {
        tabLayout = findViewById2(R.id.sliding_tabs);
        viewPager = findViewById2(R.id.viewpager);
        toolbar = findViewById2(R.id.main_toolbar);
        backdropView = findViewById2(R.id.main_backdrop);
        placeholderText = findViewById2(R.id.store_placeholderText);
        collapsingToolbar = findViewById2(R.id.collapsingToolbar);
        ((AppBarLayout) findViewById2(R.id.store_appBarLayout)).addOnOffsetChangedListener(new AppBarOffsetListener());
        toolbar.setOnClickListener(this::onToolbarClicked);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are passed on, to every child fragment.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here, before any view exists, so loadStore always finds a subject to check and
        // reuse.
        storeSubject = StoreSubject.create();
        pendingIndexes = new HashSet<>();

        // Insertion order sets the pager order and the tab indexes; index 0, the details tab, is
        // the one selected first.
        tabItems.add(new TabItem(getString(R.string.restaurantInfoLabel), R.drawable.ic_tab_details) {
            @Override
            Fragment createFragment() {
                return StoreDetailsFragment.newInstance();
            }
        });
        tabItems.add(new TabItem(getString(R.string.store_opened_tab), R.drawable.ic_tab_hours) {
            @Override
            Fragment createFragment() {
                return StoreOpenHoursFragment.newInstance();
            }
        });
        tabItems.add(new TabItem(getString(R.string.restaurantReviewsLabel), R.drawable.ic_tab_feedback) {
            @Override
            Fragment createFragment() {
                return StoreReviewsFragment.newInstance();
            }
        });
        tabItems.add(new TabItem(getString(R.string.store_promo_tab), R.drawable.ic_tab_promo) {
            @Override
            Fragment createFragment() {
                return StorePromoFragment.newInstance();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.store.details.common");

        BaseActivity activity = getBaseActivity();
        activity.setToolbar(toolbar);
        final String storeName = ((StoreSelectionCallback) getActivity()).getStoreTitle();
        // The activity's store title fills the toolbar and placeholder before the full store
        // loads; onStoreLoaded overwrites both later.
        if (!TextUtils.isEmpty(storeName)) {
            getActivity().setTitle(storeName);
            placeholderText.setText(storeName.substring(0, 1));
        }
        // The 32 dp page margin is converted to pixels for the ViewPager.
        int margin = (int) CertificateUtils.dpToPx(getActivity(), 32);
        viewPager.setPageMargin(margin);
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With four tabs, a limit of 3 keeps every page alive from any position.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager built the tabs from getPageTitle; each one now gets a custom view
        // with the same title plus its icon.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }
        selectTab(0);

        // The subscription is added to viewDisposables, and its result goes to onStoreLoaded or
        // showStoreLoadError on the main thread.
        viewDisposables.add(
                getLocationSource()
                        .subscribeOn(Schedulers.computation())
                        .observeOn(RxSchedulers.mainThread())
                        .subscribe(this::onStoreLoaded, this::showStoreLoadError)
        );
    }

    @Override
    public LocationSource<StoreFullDto> getLocationSource() {
        return LocationSource.create(this::loadStore);
    }

    /**
     * One tab's title, icon and fragment factory; onCreate supplies each factory as an anonymous
     * subclass.
     */
    abstract static class TabItem {

        private final CharSequence title;
        private final int iconRes;

        TabItem(CharSequence title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return this.iconRes;
        }

        CharSequence getTitle() {
            return title;
        }

        abstract Fragment createFragment();
    }

    /**
     * Reads the outer fragment's tabItems, so its count and order follow onCreate.
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private int getIconRes(int position) {
            return tabItems.get(position).getIconRes();
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabItems.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return tabItems.get(position).createFragment();
        }

        public View createTabView(int position) {
            // Inflated with no parent, because TabLayout takes the view as a custom tab view.
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.common_ui_tab, null);
            TextView tv = tab.findViewById(R.id.tabTitle);
            ImageView iv = tab.findViewById(R.id.tabIcon);
            tv.setText(getPageTitle(position));
            iv.setImageResource(getIconRes(position));
            return tab;
        }
    }

    class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The visible height is the layout height plus the negative offset. For example,
            // height 600 and offset -450 leave 150, which is under a 200 trigger, so the toolbar
            // counts as collapsed.
            toolbarCollapsed = collapsingToolbar.getHeight() + verticalOffset < collapsingToolbar.getScrimVisibleHeightTrigger();
        }
    }
}
