/*
 * Shows one menu modifier's details in a bottom-sheet dialog (image, name, weight, nutrition
 * values, price and description) and lets the user select it or change its quantity. newInstance
 * writes the modifier, related or common, and the store into the arguments as JSON and hands the
 * quantity controller over directly. onCreate parses the arguments back into modifierItem and
 * storeDto, and onViewCreated fills the views from them. Clicks go to the controller's
 * changeQuantity, whose callback updates the count, the buttons and the indicator, and may dismiss
 * the sheet. Tapping a loaded image opens the shared PhotoViewer, with this fragment giving the
 * image's on-screen place through getPlaceForPhoto.
 */
package com.mirotra.customer.core.store.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.common.misc.PlaceholderTextTarget;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ImageReceiver;
import com.mirotra.customer.core.common.views.PhotoViewer;
import com.mirotra.customer.core.store.misc.ModifierEntry;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.ModifierItemVo;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import functions.ModifierQuantityController;
import functions.TriConsumer;

public class ModifierItemFragment extends BottomSheetDialogFragment implements PhotoViewer.PlaceProvider {

    public static final String TAG = "ModifierItemFragment";
    /**
     * Argument key for the modifier JSON; KEY_IS_RELATED_MODIFIER tells onCreate which DTO class
     * to parse it into.
     */
    private static final String KEY_MENU_MODIFIER = "menuModifier";
    private static final String KEY_IS_RELATED_MODIFIER = "is_related_modifier";
    private static final String KEY_STORE_DTO = "store_dto";
    private static final String KEY_IS_PLURAL = "is_plural";

    private ImageView itemImage;
    private TextView placeholderText;
    private TextView itemName;
    private TextView itemWeight;
    private LinearLayout energyValueBlock;
    private TextView kilocalories;
    private TextView protein;
    private TextView fat;
    private TextView carbohydrate;
    private TextView price;
    private TextView description;
    private LinearLayout quantityBlock;
    private View selectedIndicator;
    private AppCompatButton removeButton;
    private TextView countText;
    private AppCompatButton addButton;

    /**
     * Set only by newInstance and never stored in the arguments, so an instance built by the
     * no-argument constructor has none; the click handlers then just dismiss.
     */
    private ModifierQuantityController cartController;
    private ModifierItemVo modifierItem;
    private StoreFullDto storeDto;

    /**
     * Stays null until openPhotoViewer builds it, and getPlaceForPhoto hands it to the viewer.
     */
    private PhotoViewer.PhotoPlace photoPlace;
    private View imageLayout;
    /**
     * Built lazily by openPhotoViewer as a one-element list holding the modifier's image.
     */
    private List<ImageDto> images;
    /**
     * Position passed to openPhoto; showImage resets it from the image the viewer closed on.
     */
    private int imageIndex = 0;
    /**
     * From the arguments; true shows the count stepper, false shows the single selection
     * indicator.
     */
    private boolean isPlural = false;

    /**
     * Runs from the show listener, when the dialog's sheet container can be looked up; if it is
     * not found, the sheet keeps its default behaviour.
     */
    private void setupBottomSheet(DialogInterface dialog) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialog)
                .findViewById(R.id.design_bottom_sheet);
        ModifierSheetCallback sheetBehaviorCallback = new ModifierSheetCallback(this);
        if (bottomSheet != null) {
            BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // A peek height equal to the full screen height makes the collapsed state show the
            // whole sheet.
            bottomSheetBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
            // The callback dismisses the fragment on any slide, so dragging the sheet closes it.
            bottomSheetBehavior.addBottomSheetCallback(sheetBehaviorCallback);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog =
                (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> setupBottomSheet(dialogInterface));
        return dialog;
    }

    @Override
    public PhotoViewer.PhotoPlace getPlaceForPhoto(int index) {
        // The index is valid only while the modifier has an image, which gives a bound of 1. With
        // an image, index 0 returns photoPlace and index 1 or -1 returns null; without an image,
        // every index returns null.
        if (index < (modifierItem.image != null ? 1 : 0) && index > -1) {
            return photoPlace;
        }
        return null;
    }

    /**
     * Fragments must keep a public no-argument constructor so the framework can recreate them;
     * newInstance is the path that also sets the controller.
     */
    public ModifierItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String jsonDto = arguments.getString(KEY_MENU_MODIFIER);
            // Absent keys read as false, so missing arguments are parsed as a common modifier.
            Boolean isFromRelated = arguments.getBoolean(KEY_IS_RELATED_MODIFIER);
            isPlural = arguments.getBoolean(KEY_IS_PLURAL);
            String jsonStoreDto = arguments.getString(KEY_STORE_DTO);

            // An empty or missing JSON leaves modifierItem null, and onViewCreated then leaves
            // every view unfilled.
            if (!TextUtils.isEmpty(jsonDto)) {
                if (isFromRelated) {
                    MenuRelatedModifierResponseDto dto =
                            JsonUtils.getGson().fromJson(jsonDto, MenuRelatedModifierResponseDto.class);
                    if (dto != null) {
                        modifierItem = new ModifierItemVo(dto);
                    }
                } else {
                    MenuCommonModifierResponseDto dto =
                            JsonUtils.getGson().fromJson(jsonDto, MenuCommonModifierResponseDto.class);
                    if (dto != null) {
                        modifierItem = new ModifierItemVo(dto);
                    }
                }
            }
            if (!TextUtils.isEmpty(jsonStoreDto)) {
                storeDto = JsonUtils.getGson().fromJson(jsonStoreDto, StoreFullDto.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.restaurant_f_modifier_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.menuItem.details");

        itemImage = view.findViewById(R.id.itemImage);
        imageLayout = view.findViewById(R.id.imageLayout);
        itemName = view.findViewById(R.id.itemName);
        itemWeight = view.findViewById(R.id.item_weight);
        energyValueBlock = view.findViewById(R.id.energy_value_block);
        kilocalories = view.findViewById(R.id.kilocalories);
        protein = view.findViewById(R.id.protein);
        fat = view.findViewById(R.id.fat);
        carbohydrate = view.findViewById(R.id.carbohydrate);
        placeholderText = view.findViewById(R.id.item_placeholderText);
        price = view.findViewById(R.id.item_price);
        description = view.findViewById(R.id.item_description);
        selectedIndicator = view.findViewById(R.id.modifier_selectedIndicator);
        selectedIndicator.setOnClickListener(this::onSelectClicked);
        quantityBlock = view.findViewById(R.id.quantityBlock);
        countText = view.findViewById(R.id.menuItemCount);
        removeButton = view.findViewById(R.id.menuItemRemove);
        removeButton.setOnClickListener(this::onRemoveClicked);
        addButton = view.findViewById(R.id.menuItemAdd);
        addButton.setOnClickListener(this::onAddClicked);

        // Listeners are attached above even when there is no modifier; everything below needs
        // modifierItem.
        if (modifierItem != null) {
            // The click listener is attached only when there is an image id, so openPhotoViewer
            // can rely on modifierItem.image later.
            if (modifierItem.image != null && modifierItem.image.imageId != null) {
                ImageUrls.getCroppedImage(modifierItem.image.imageId, 223, true)
                        .j(R.color.transparent)
                        .c(R.color.transparent)
                        .g(itemImage, new PlaceholderTextTarget(placeholderText));
                itemImage.setOnClickListener(this::onImageClicked);
            } else {
                itemImage.setImageDrawable(null);
            }

            itemName.setText(modifierItem.name);
            String itemWeightText = modifierItem.getWeightText(requireContext());
            // An empty weight text hides the view instead of showing a blank line.
            if (!itemWeightText.equals("")) {
                itemWeight.setText(itemWeightText);
            } else {
                itemWeight.setVisibility(View.GONE);
            }
            if (modifierItem.hasEnergyValues()) {
                kilocalories.setText(DateFormatter.formatNumber(modifierItem.multipliedKiloCalories));
                protein.setText(DateFormatter.formatNumber(modifierItem.multipliedProtein));
                fat.setText(DateFormatter.formatNumber(modifierItem.multipliedFat));
                carbohydrate.setText(DateFormatter.formatNumber(modifierItem.multipliedCarbohydrate));
            } else {
                energyValueBlock.setVisibility(View.GONE);
            }
            // Needs a non-empty name, since the placeholder is its first character; for example
            // "Cheese" gives "C".
            placeholderText.setText(modifierItem.name.substring(0, 1));
            // Needs storeDto and its tenant, because the price is formatted in the tenant's
            // currency.
            price.setText(DateFormatter.formatPrice(modifierItem.price, storeDto.tenant.currency, true));
            description.setText(modifierItem.description);

            // The remove button is disabled at zero, and the indicator counts as selected for any
            // positive quantity.
            removeButton.setEnabled(modifierItem.quantity != 0);
            countText.setText(String.valueOf(modifierItem.quantity));
            selectedIndicator.setSelected(modifierItem.quantity > 0);

            quantityBlock.setVisibility(isPlural ? View.VISIBLE : View.GONE);
            selectedIndicator.setVisibility(isPlural ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Used in single (non-plural) mode and passes TRUE, the same flag onAddClicked passes;
     * onRemoveClicked passes FALSE.
     */
    private void onSelectClicked(View view) {
        if (cartController == null) {
            dismiss();
            return;
        }
        cartController.changeQuantity(Boolean.TRUE,
                (TriConsumer<Integer, Boolean, Boolean>) (quantity, isDecrement, min) -> updateSelection(quantity, isDecrement, min));
    }

    /**
     * The callback receives the new quantity and two flags; a true third flag closes the sheet.
     */
    private void updateSelection(Integer quantity, Boolean isDecrement, Boolean min) {
        selectedIndicator.setSelected(quantity > 0);
        if (min) {
            dismiss();
        }
    }

    private void onRemoveClicked(View view) {
        if (cartController == null) {
            dismiss();
            return;
        }
        cartController.changeQuantity(Boolean.FALSE,
                (TriConsumer<Integer, Boolean, Boolean>) (quantity, isDecrement, min) -> updateQuantityAfterRemove(quantity, isDecrement, min));
    }

    /**
     * The add button's enabled state follows the callback's second value, and a true third value
     * closes the sheet.
     */
    private void updateQuantityAfterRemove(Integer quantity, Boolean isDecrement, Boolean min) {
        removeButton.setEnabled(quantity != 0);
        countText.setText(String.valueOf(quantity));
        addButton.setEnabled(isDecrement);
        if (min) {
            dismiss();
        }
    }

    private void onAddClicked(View view) {
        if (cartController == null) {
            dismiss();
            return;
        }
        cartController.changeQuantity(Boolean.TRUE,
                (TriConsumer<Integer, Boolean, Boolean>) (quantity, isDecrement, min) -> updateQuantityAfterAdd(quantity, isDecrement, min));
    }

    /**
     * Same updates as after a removal, in a different order.
     */
    private void updateQuantityAfterAdd(Integer quantity, Boolean isDecrement, Boolean min) {
        removeButton.setEnabled(quantity != 0);
        addButton.setEnabled(isDecrement);
        countText.setText(String.valueOf(quantity));
        if (min) {
            dismiss();
        }
    }

    private void onImageClicked(View view) {
        // Opens the viewer only for a bitmap drawable, because openPhotoViewer casts the drawable
        // to BitmapDrawable for the thumbnail; a null drawable, such as before loading or after
        // setImageDrawable(null), does nothing.
        if (itemImage.getDrawable() != null && itemImage.getDrawable() instanceof BitmapDrawable) {
            openPhotoViewer();
        }
    }

    /**
     * Called through photoPlace.onCloseAction with the image the viewer closed on. It loads that
     * image again and makes the view visible, undoing showPlaceholder.
     */
    private void showImage(ImageDto imageDto) {
        // indexOf returns -1 for an image not in the list, which falls back to the first position.
        imageIndex = images.indexOf(imageDto);
        if (imageIndex < 0) {
            imageIndex = 0;
        }
        ImageUrls.getCroppedImage(imageDto.imageId, 223, true)
                .j(R.color.transparent)
                .c(R.color.transparent)
                .i()
                .g(itemImage, new PlaceholderTextTarget(placeholderText));
        itemImage.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the image's layout space while the viewer covers it.
     */
    private void showPlaceholder() {
        placeholderText.setVisibility(View.VISIBLE);
        itemImage.setVisibility(View.INVISIBLE);
    }

    public static ModifierItemFragment newInstance(ModifierEntry modifierItemArg, ModifierQuantityController cartController,
                                                   StoreFullDto storeDto, boolean isPlural) {
        ModifierItemFragment fragment = new ModifierItemFragment();

        Bundle bundle = new Bundle();
        // A related modifier takes precedence; the common one is serialized only when
        // relatedModifier is null, and the boolean below records which one was chosen.
        bundle.putString(KEY_MENU_MODIFIER, JsonUtils.getGson()
                .toJson(modifierItemArg.relatedModifier == null ? modifierItemArg.commonModifier : modifierItemArg.relatedModifier));
        bundle.putBoolean(KEY_IS_RELATED_MODIFIER, modifierItemArg.relatedModifier != null);
        bundle.putBoolean(KEY_IS_PLURAL, isPlural);
        bundle.putString(KEY_STORE_DTO, JsonUtils.getGson().toJson(storeDto));
        fragment.setArguments(bundle);
        fragment.cartController = cartController;
        return fragment;
    }

    /**
     * Fills photoPlace with the image's window position, its thumbnail bitmap and its draw region,
     * then opens the viewer on the one-image list.
     */
    private void openPhotoViewer() {
        View view = getView();
        if (view == null) {
            return;
        }

        // The list is built once and reused on later openings, with the modifier image at position
        // 0.
        if (images == null && modifierItem.image != null) {
            images = new ArrayList<>();
            images.add(0, modifierItem.image);
        }
        photoPlace = new PhotoViewer.PhotoPlace();
        int[] coordinates = new int[2];
        // Window coordinates, not screen coordinates, locate where the viewer starts from.
        itemImage.getLocationInWindow(coordinates);
        photoPlace.viewX = coordinates[0];
        photoPlace.viewY = coordinates[1];
        photoPlace.parentView = imageLayout;
        photoPlace.imageReceiver = new ImageReceiver(itemImage, false);
        photoPlace.thumb = ((BitmapDrawable) itemImage.getDrawable()).getBitmap();
        photoPlace.radius = 0;

        // Grow the draw region so it keeps the drawable's aspect ratio; the overflow is clipped
        Rect drawingRect = new Rect();
        itemImage.getDrawingRect(drawingRect);
        Drawable drawable = itemImage.getDrawable();
        // Both fractions are height over width. For example, a 400-wide, 800-tall drawable gives
        // 2.0, and a 300 by 300 view gives 1.0.
        float heightFraction = (float) drawable.getBounds().height() / drawable.getBounds().width();
        float parentHeightFraction = (float) drawingRect.height() / drawingRect.width();
        int clipVerticalAddition = 0;
        int clipHorizontalAddition = 0;
        if (heightFraction > parentHeightFraction) {
            // With the example, the drawable is taller than the view, so (2.0 * 300 - 300) / 2 =
            // 150 is added above and below, making a 300 by 600 region of ratio 2. The int cast is
            // applied before the halving, so the division truncates.
            clipVerticalAddition = (int) (heightFraction * drawingRect.width() - drawingRect.height()) / 2;
            if (clipVerticalAddition < 0) {
                clipVerticalAddition = 0;
            }
        } else {
            // For a wider drawable, for example 800 wide and 400 tall (fraction 0.5) in a 300 by
            // 300 view, (300 / 0.5 - 300) / 2 = 150 is added on each side. Equal fractions give 0.
            clipHorizontalAddition = (int) (drawingRect.height() / heightFraction - drawingRect.width()) / 2;
            if (clipHorizontalAddition < 0) {
                clipHorizontalAddition = 0;
            }
        }

        drawingRect.set(
                drawingRect.left - clipHorizontalAddition,
                drawingRect.top - clipVerticalAddition,
                drawingRect.right + clipHorizontalAddition,
                drawingRect.bottom + clipVerticalAddition
        );
        photoPlace.setDrawRegion(drawingRect);
        // The same additions are stored as clip amounts, so the enlarged region is clipped back to
        // the view's bounds.
        photoPlace.clipTopAddition = clipVerticalAddition;
        photoPlace.clipBottomAddition = clipVerticalAddition;
        photoPlace.clipLeftAddition = clipHorizontalAddition;
        photoPlace.clipRightAddition = clipHorizontalAddition;

        photoPlace.scaleX = itemImage.getScaleX();
        photoPlace.scaleY = itemImage.getScaleY();
        // When the viewer closes, the image it closed on is shown again in this sheet.
        photoPlace.onCloseAction = imageDto -> showImage(imageDto);

        // The image is hidden 140 ms after opening rather than at once, leaving the viewer time to
        // start from the visible thumbnail.
        itemImage.postDelayed(() -> showPlaceholder(), 140);

        // Requests the full image sized to the fragment view's width.
        photoPlace.imageReceiver.setImage(modifierItem.image.imageId, false, view.getWidth(), false);

        PhotoViewer.getInstance().setParentActivity(getActivity());
        PhotoViewer.getInstance().setTitle(modifierItem.name);
        // Passing this fragment as the place provider lets the viewer call getPlaceForPhoto for
        // imageIndex.
        PhotoViewer.getInstance().openPhoto(this, imageIndex, images, false);
    }
}
