package com.mirotra.customer.core.base.viewModels;

import android.app.Application;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.r0_2;

import com.mirotra.customer.core.common.models.LiveDataBundle;

/**
 * Utility base class for View Models implementing Loading/Error/Content states.
 */
public abstract class StateViewModel<Item> extends BaseViewModel {

    /**
     * A livedata containing the current data state, e.g. Loading, Error or Content, as well as additional data of
     * these states.
     */
    protected final androidx.lifecycle.LiveData<LiveDataBundle<Item>> state;

    /**
     * Contains the main data of the current layout controlled by this model.
     */
    public final androidx.lifecycle.LiveData<Item> mainData;

    /**
     * Contains side data of the layout controlled by this model.
     */
    public final androidx.lifecycle.LiveData<Object> sideData;

    /**
     * Contains extra data of the layout controlled by this model.
     */
    public final androidx.lifecycle.LiveData<Object> extraData;

    public StateViewModel(Application app, androidx.lifecycle.SavedStateHandle state) {
        super(app, state);

        // This runs inside the constructor, before any subclass field initializers, so
        // implementations must not rely on their own instance fields.
        this.state = createState();
        // The three derived livedatas are built from this.state, so state has to be assigned
        // before them.
        mainData = r0_2.c(this.state, StateViewModel::extractMain);
        sideData = r0_2.c(this.state, StateViewModel::extractSide);
        extraData = r0_2.c(this.state, StateViewModel::extractExtra);
    }

    /**
     * Creates the livedata held in {@link StateViewModel#state}.
     */
    protected abstract androidx.lifecycle.LiveData<LiveDataBundle<Item>> createState();

    /**
     * Helper method returning an instance of {@link StateViewModel#mainData} from a {@link LiveDataBundle}.
     * Use this in constructor to initialize {@link StateViewModel#mainData}.
     */
    private static <Item> androidx.lifecycle.LiveData<Item> extractMain(LiveDataBundle<Item> state) {
        return state.loadingState;
    }

    /**
     * Helper method returning an instance of {@link StateViewModel#sideData} from a {@link LiveDataBundle}.
     * Use this in constructor to initialize {@link StateViewModel#sideData}.
     */
    private static <Item> androidx.lifecycle.LiveData<Object> extractSide(LiveDataBundle<Item> state) {
        return state.errorState;
    }

    /**
     * Helper method returning an instance of {@link StateViewModel#extraData} from a {@link LiveDataBundle}.
     * Use this in constructor to initialize {@link StateViewModel#extraData}.
     */
    private static <Item> androidx.lifecycle.LiveData<Object> extractExtra(LiveDataBundle<Item> state) {
        return state.contentState;
    }

    /**
     * Calls the onRetry field of the current state.
     */
    public void runPrimaryAction() {
        // do nothing if current state doesn't contain onRetry
        LiveDataBundle<Item> state = this.state.getValue();
        // Does nothing when no state has been set yet or the current state has no retry action.
        if (state == null || state.onRetry == null) return;

        state.onRetry.run();
    }

    /**
     * Calls the onRefresh field of the current state.
     */
    public void runSecondaryAction() {
        // do nothing if current state doesn't contain onRefresh
        LiveDataBundle<Item> state = this.state.getValue();
        // Does nothing when no state has been set yet or the current state has no refresh action.
        if (state == null || state.onRefresh == null) return;

        state.onRefresh.run();
    }
}
