/*
 * Holds one group_detail line as strings, with getters and setters only, so quantities stay text
 * until a caller parses them.
 */
package com.example.user.kacccounter.Models;

/**
 * One counted line of group_detail. item_name and sum_quantity are filled only by the per-item
 * queries of TableGroupDetail.
 */
public class GroupDetail {
    private String detailId;
    /**
     * The group_header id this line counts under, as a string. Lines are stored under ids such as
     * "1" that no header row has, so no existing header is needed.
     */
    private String groupHeaderId;
    private String itemCode;
    /**
     * Text such as "4" or "0.5"; sums over it come back as decimal text like "3.5" in
     * sum_quantity.
     */
    private String quantity;
    private String note;
    private String item_name;
    private String sum_quantity;

    public String getDetailId() { return detailId; }
    public void setDetailId(String detailId) { this.detailId = detailId; }
    public String getGroupHeaderId() { return groupHeaderId; }
    public void setGroupHeaderId(String groupHeaderId) { this.groupHeaderId = groupHeaderId; }
    public String getItemCode() { return itemCode; }
    public void setItemCode(String itemCode) { this.itemCode = itemCode; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getItem_name() { return item_name; }
    public void setItem_name(String item_name) { this.item_name = item_name; }
    public String getSum_quantity() { return sum_quantity; }
    public void setSum_quantity(String sum_quantity) { this.sum_quantity = sum_quantity; }
}
