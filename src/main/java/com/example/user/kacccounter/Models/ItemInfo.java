/*
 * Plain holder for one item_info row; every value, price and balance included, is kept as a
 * string.
 */
package com.example.user.kacccounter.Models;

/**
 * One row of item_info. isInteger is "Y" for items counted in whole numbers.
 */
public class ItemInfo {
    private String locationId;
    /**
     * Not unique on its own: the same code may have one row per location, so a search for "A1" can
     * return two ItemInfo rows.
     */
    private String code;
    private String internal_code;
    private String name;
    private String price;
    private String sectionName;
    private String balance;
    /**
     * Items marked "N" count in decimals, so + on one of them shows "1.0", where a "Y" item shows
     * whole numbers such as "3".
     */
    private String isInteger;

    public ItemInfo() {
    }

    /**
     * Sets only the code; the fixtures fill the rest through the setters.
     */
    public ItemInfo(String code) {
        this.code = code;
    }

    public String getLocationId() { return locationId; }
    public void setLocationId(String locationId) { this.locationId = locationId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getInternal_code() { return internal_code; }
    public void setInternal_code(String internal_code) { this.internal_code = internal_code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getSectionName() { return sectionName; }
    public void setSectionName(String sectionName) { this.sectionName = sectionName; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getIsInteger() { return isInteger; }
    public void setIsInteger(String isInteger) { this.isInteger = isInteger; }
}
