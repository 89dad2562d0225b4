package k9;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for com.google.android.gms.maps.SupportMapFragment under the minified name k9.k_2. The
 * real fragment draws through Google Play services, which the JVM host has not got; this one shows
 * the stand-in map (k9.c_2's view, no tiles) and hands it to the callbacks. w2(callback) is
 * getMapAsync: like the real one it answers later on the main thread, once the map's view exists.
 */
public class k_2 extends Fragment {

    private final List<g_2> callbacks = new ArrayList<>();
    private c_2 map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new c_2(requireContext());
        return map.view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(this::deliver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    /** getMapAsync */
    public void w2(g_2 callback) {
        // No main-thread check here, though the real getMapAsync requires the main thread; with no
        // view, callbacks wait for the next one.
        callbacks.add(callback);
        if (map != null) {
            map.view.post(this::deliver);
        }
    }

    private void deliver() {
        while (map != null && !callbacks.isEmpty()) {
            callbacks.remove(0).T0(map);
        }
    }
}
