/*
 * Plain holder for one group_header row, filled field by field by TableGroupHeader's row reader.
 */
package com.example.user.kacccounter.Models;

/**
 * One row of group_header: a counting session with its date, location and description.
 */
public class GroupHeader {
    /**
     * String form of the integer primary key, such as "1"; it is null on the empty object returned
     * when no row matches.
     */
    private String id;
    private String date;
    private String locationId;
    private String description;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getLocationId() { return locationId; }
    public void setLocationId(String locationId) { this.locationId = locationId; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
