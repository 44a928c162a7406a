/*
 * Mutable bill record exposed through public fields with capitalised names: ids, plate, an int
 * estimated cost and a double actual cost, entrance and exit toll gates with their positions,
 * contact, picture, and int type, status and created/updated fields. getActualCostString turns the
 * double cost into display text, and it uses the static isNumeric check to choose between rounded
 * decimal text and the raw Double.toString form.
 */
package com.fenmerex.navi.model;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EtcBillBean {

    public int ID;
    public String Plate;
    public String Eid;
    public int EstimatedCost;
    public double ActualCost;
    public String TollGateEntrance;
    public String TollGateEntrancePos;
    public String TollGateExit;
    public String TollGateExitPos;
    public String Contact;
    public String Picture;
    public int VehicleType;
    public int Status;
    public int CreatedAt;
    public int CreatedBy;
    public int UpdatedAt;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getPlate() {
        return Plate;
    }

    public void setPlate(String Plate) {
        this.Plate = Plate;
    }

    public String getEid() {
        return Eid;
    }

    public void setEid(String Eid) {
        this.Eid = Eid;
    }

    public int getEstimatedCost() {
        return EstimatedCost;
    }

    public void setEstimatedCost(int EstimatedCost) {
        this.EstimatedCost = EstimatedCost;
    }

    public double getActualCost() {
        return ActualCost;
    }

    public void setActualCost(double ActualCost) {
        this.ActualCost = ActualCost;
    }

    public String getTollGateEntrance() {
        return TollGateEntrance;
    }

    public void setTollGateEntrance(String TollGateEntrance) {
        this.TollGateEntrance = TollGateEntrance;
    }

    public String getTollGateEntrancePos() {
        return TollGateEntrancePos;
    }

    public void setTollGateEntrancePos(String TollGateEntrancePos) {
        this.TollGateEntrancePos = TollGateEntrancePos;
    }

    public String getTollGateExit() {
        return TollGateExit;
    }

    public void setTollGateExit(String TollGateExit) {
        this.TollGateExit = TollGateExit;
    }

    public String getTollGateExitPos() {
        return TollGateExitPos;
    }

    public void setTollGateExitPos(String TollGateExitPos) {
        this.TollGateExitPos = TollGateExitPos;
    }

    public String getContact() {
        return Contact;
    }

    public void setContact(String Contact) {
        this.Contact = Contact;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String Picture) {
        this.Picture = Picture;
    }

    public int getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(int VehicleType) {
        this.VehicleType = VehicleType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(int CreatedAt) {
        this.CreatedAt = CreatedAt;
    }

    public int getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(int CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public int getUpdatedAt() {
        return UpdatedAt;
    }

    public void setUpdatedAt(int UpdatedAt) {
        this.UpdatedAt = UpdatedAt;
    }

    /**
     * Rounds ActualCost to two decimals half-up, strips trailing zeros and prints without an
     * exponent. For example, 100.0 becomes 100.00, then 1E+2 after stripping, and toPlainString
     * prints "100"; 12.5 prints "12.5".
     */
    public String getActualCostString(){
        String actualCost = "";
        // Double.toString writes every finite value as digits with a point, and possibly an
        // exponent as in "1.0E10", which the first pattern accepts, so only NaN and the infinities
        // reach the else branch.
        if(isNumeric(""+ActualCost)){
            // BigDecimal.valueOf takes the double's decimal string form, so a value such as
            // 12.345 rounds to 12.35.
            actualCost = BigDecimal.valueOf(ActualCost).setScale(2,BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();;

        }else{
            // Keeps the Double.toString text, such as "NaN" or "Infinity", because
            // BigDecimal.valueOf would throw NumberFormatException for those values.
            actualCost = ""+ActualCost;
        }
        return actualCost;
    }

    /*判断是否为数字
    * @param str
    * @return
    */

    public static boolean isNumeric(String str){
        // Null and empty input return false before any pattern runs, so callers need no null
        // check.
        if(str == null || "".equals(str)){
            return false;
        }
        // Both one-or-more digit groups must match, so at least two digits are needed: "12.5" and
        // "1.0E10" pass, while "5" fails here and goes on to the second pattern.
        Pattern pattern = Pattern.compile("[+-]*\\d+\\.?\\d*[Ee]*[+-]*\\d+");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            // The fallback accepts an optional sign followed only by digits and points, so "5" and
            // "-3" return true, while "abc" and "1e" return false.
            pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
            isNum = pattern.matcher(str);
            if( !isNum.matches() ){
                return false;
            }
        }
        return true;
    }
}
