/*
 * Immutable holder for a place: its coordinates, an image binary ID and an address string. The
 * nested CoordinatesData keeps the latitude and longitude pair.
 */
package com.lanbedex.citizenframeworklib.data.models;

public class LocationData {
    private CoordinatesData coordinates;
    private String imageBinaryID;
    private String address;

    public LocationData(CoordinatesData coordinates, String imageBinaryID, String address) {
        this.coordinates = coordinates;
        this.imageBinaryID = imageBinaryID;
        this.address = address;
    }

    /**
     * Takes longitude before latitude but passes them to CoordinatesData as latitude, longitude,
     * so a call with (-0.1, 51.5, ...) stores latitude 51.5 and longitude -0.1.
     */
    public LocationData(double longitude, double latitude, String imageBinaryID, String address) {
        this(new CoordinatesData(latitude, longitude), imageBinaryID, address);
    }

    public CoordinatesData getCoordinates() {
        return coordinates;
    }

    public String getImageBinaryID() {
        return imageBinaryID;
    }

    public String getAddress() {
        return address;
    }

    public static class CoordinatesData {
        private double latitude;
        private double longitude;

        public CoordinatesData(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
