/*
 * Shop record read from JSON with Gson and exposed only through getters. It is Serializable, and
 * so is its ShopHours element type.
 */
package ch.vellerel.shop.views.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShopItem implements Serializable {

    /**
     * The JSON key "id" fills uid; fields without the annotation use their own names as keys.
     */
    @SerializedName("id")
    private int uid;
    @SerializedName("ladenID")
    private String ladenID;

    public int getUid() {
        return uid;
    }

    private String name;

    public String getName() {
        return name;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    private String fax;

    public String getFax() {
        return fax;
    }

    private String phone;

    public String getPhone() {
        return phone;
    }

    private String address;

    public String getAddress() {
        return address;
    }

    private String location;

    public String getLocation() {
        return location;
    }

    /**
     * zip can be null; SearchResultViewModel checks for that before joining it with location.
     */
    private String zip;

    public String getZip() {
        return zip;
    }

    private String addition;

    public String getAddition() {
        return addition;
    }

    private String web;

    public String getWeb() {
        return web;
    }

    private List<ShopHours> openingHours;

    public List<ShopHours> getOpeningHours() {
        return openingHours;
    }

    /**
     * Coordinates are primitive doubles, so they stay 0.0 when the JSON leaves them out.
     */
    private double lat;

    public double getLat() {
        return lat;
    }

    private double lon;

    public double getLon() {
        return lon;
    }

    public String getLadenID() { return ladenID; }
}
