package com.yandex.mapkit.search;

import java.util.List;

/**
 * Stand-in for Yandex MapKit's search Address: a formatted address and its components, each with
 * a name and its kinds.
 */
public class Address {

    public static class Component {

        public enum Kind {
            UNKNOWN,
            COUNTRY,
            REGION,
            PROVINCE,
            AREA,
            LOCALITY,
            DISTRICT,
            STREET,
            HOUSE,
            ENTRANCE,
            ROUTE,
            STATION,
            METRO_STATION,
            RAILWAY_STATION,
            VEGETATION,
            HYDRO,
            AIRPORT,
            OTHER
        }

        private final String name;
        private final List<Kind> kinds;

        public Component(String name, List<Kind> kinds) {
            this.name = name;
            this.kinds = kinds;
        }

        public String getName() {
            return name;
        }

        public List<Kind> getKinds() {
            return kinds;
        }
    }

    private final String formattedAddress;
    private final List<Component> components;

    /**
     * MapKit's Address also carries more fields, such as postal and country codes; this stub keeps
     * only the formatted address and components.
     */
    public Address(String formattedAddress, List<Component> components) {
        this.formattedAddress = formattedAddress;
        this.components = components;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public List<Component> getComponents() {
        return components;
    }
}
