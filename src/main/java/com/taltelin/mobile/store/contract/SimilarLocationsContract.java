package com.taltelin.mobile.store.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The places whose address is like a searched one, as the store services send them.
 */
public class SimilarLocationsContract {

    /**
     * One place: its name (an address) and where it is, in degrees as the service writes them.
     */
    public static class SimilarAddressesContract {

        @Expose
        private String name;

        @Expose
        private String latitude;

        @Expose
        private String longitude;

        public SimilarAddressesContract(String name, String latitude, String longitude) {
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getName() {
            return name;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    @Expose
    private List<SimilarAddressesContract> similarAddresses;

    public List<SimilarAddressesContract> getSimilarAddresses() {
        return similarAddresses;
    }
}
