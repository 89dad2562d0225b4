package com.yandex.mapkit;

import com.yandex.mapkit.geometry.Geometry;
import com.yandex.runtime.any.Collection;

import java.util.List;

/**
 * Stand-in for Yandex MapKit's GeoObject (com.yandex.mapkit.GeoObject): a name, geometries and a
 * metadata container keyed by metadata class.
 */
public class GeoObject {
    private final String name;
    private final List<Geometry> geometry;
    private final Collection metadataContainer;

    public GeoObject(String name, List<Geometry> geometry, Object... metadata) {
        this.name = name;
        this.geometry = geometry;
        this.metadataContainer = new Collection(metadata);
    }

    public String getName() {
        return name;
    }

    public List<Geometry> getGeometry() {
        return geometry;
    }

    public Collection getMetadataContainer() {
        return metadataContainer;
    }
}
