/*
 * Lists the user's payment instruments and forwards taps to the listener that hosts the fragment.
 * On view creation it builds a switcher between a loading view and the list, sets the title and
 * layout manager, then asks the listener for instruments. The request shows the list on success or
 * an error dialog on failure. The listener is the PaymentActivity when that is the host, otherwise
 * the presenter of the parent OrderHolderFragment.
 */
package com.mirotra.customer.core.payment.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.mirotra.customer.core.payment.adapters.InstrumentAdapter;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.util.List;

import um.f_2;

public class PaymentInstrumentFragment extends BaseFragment {
	public static final String TAG = "PaymentInstrumentFragment";

	private RecyclerView instrumentList;
	private InstrumentAdapter adapter;
	private ViewStateSwitcher loadingHelper;

	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	protected void onViewReady(View v) {
		instrumentList = (RecyclerView) findViewById(R.id.payment_instrumentList);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		// instrumentList must already be set by onViewReady before the layout manager is assigned
		// further down, or that call fails with a NullPointerException.
		super.onViewCreated(v, savedInstanceState);

		lf.a_2.w("mirotra.customer.order.paymentTypes");
		loadingHelper = new ViewStateSwitcher.Builder()
				.loadingView(v.findViewById(R.id.loading_ui))
				.contentView(v.findViewById(R.id.payment_instrumentList))
				.inAnimation(R.anim.new_fade_in)
				.outAnimation(R.anim.new_fade_out)
				.build();

		getActivity().setTitle(R.string.payment_instrument);

		instrumentList.setLayoutManager(new LinearLayoutManager(getContext()));

		loadInstruments();
	}

	/**
	 * The fragment must live in a PaymentActivity or under an OrderHolderFragment parent; any
	 * other host makes the parent cast fail.
	 */
	private InstrumentListener getListener() {
		if (getActivity() instanceof PaymentActivity)
			return (PaymentActivity) getActivity();
		else
			return ((OrderHolderFragment) getParentFragment()).getPresenter();
	}

	/**
	 * Both callbacks pass autoChoose as true, so every choice made on this screen asks the host to
	 * auto-choose.
	 */
	private void onInstrumentSelected(PaymentInstrument instrument) {
		getListener().selectInstrument(instrument, true);
	}

	private void onInstrumentEdit(PaymentInstrument instrument) {
		getListener().editInstrument(instrument, true);
	}

	/**
	 * The layout id travels in the arguments bundle rather than a constructor, because Android
	 * recreates fragments through the no-argument constructor.
	 */
	public static PaymentInstrumentFragment newInstance() {
		Bundle args = new Bundle();
		args.putInt("layoutIdArg", R.layout.payment_f_payment_instrument);
		PaymentInstrumentFragment f = new PaymentInstrumentFragment();
		f.setArguments(args);
		return f;
	}

	private void showInstruments(List<PaymentInstrument> instruments) {
		// Results can arrive after the view is gone; returning early keeps the adapter off a
		// destroyed RecyclerView.
		if (!isViewCreated()) return;

		// A fresh adapter is built on each load, so a reload replaces the whole list instead of
		// merging into the old one.
		adapter = new InstrumentAdapter(instruments, getContext());
		adapter.setOnInstrumentSelected(i -> onInstrumentSelected((PaymentInstrument) i));
		adapter.setOnInstrumentEdit(i -> onInstrumentEdit((PaymentInstrument) i));
		instrumentList.setAdapter(adapter);

		loadingHelper.showContent();
	}

	/**
	 * Public so the host can trigger a reload; shows the loading view first, and both the success
	 * and error callbacks switch back to content.
	 */
	public void loadInstruments() {
		loadingHelper.showLoading();
		getListener().getInstruments().x(
				list -> showInstruments((List<PaymentInstrument>) list),
				e -> showError((Throwable) e)
		);
	}

	private void showError(Throwable e) {
		// Logged before the view check, so a failure is still recorded when the fragment no longer
		// has a view.
		AppLogger.logException(e);
		if (!isViewCreated()) return;

		showDialog(ApiHelper.showErrorDialogForFragment(e, this));
		// Returns to the content view so the loading view does not stay behind the dialog; the
		// list is left empty or holds what was shown before.
		loadingHelper.showContent();
	}

	/**
	 * Contract the host implements; getInstruments supplies the asynchronous source that
	 * loadInstruments subscribes to with its two callbacks.
	 */
	public interface InstrumentListener {
		f_2 getInstruments();

		void selectInstrument(PaymentInstrument instrument, boolean autoChoose);

		void editInstrument(PaymentInstrument instrument, boolean autoChoose);
	}
}
