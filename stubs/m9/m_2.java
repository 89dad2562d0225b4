package m9;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;

/**
 * Stands in for com.google.android.gms.maps.model.PolygonOptions (a final class) under the minified
 * name m9.m_2. It holds the real options: h addAll, X0 fillColor, i1 strokeColor.
 */
public final class m_2 {

    public final PolygonOptions options = new PolygonOptions();

    /** addAll */
    public m_2 h(Iterable<LatLng> points) {
        options.addAll(points);
        return this;
    }

    /** fillColor */
    public m_2 X0(int color) {
        options.fillColor(color);
        return this;
    }

    /** strokeColor */
    public m_2 i1(int color) {
        options.strokeColor(color);
        return this;
    }
}
