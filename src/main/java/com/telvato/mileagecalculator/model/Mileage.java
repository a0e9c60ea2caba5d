/*
 * Holds one fuel-fill record of a vehicle: the dates, odometer readings, fuel bought, prices,
 * distance, resulting mileage and a completion flag, with plain getters and setters. Fields are
 * stored exactly as given, with no checks, and nothing here computes traveledDistance or mileage
 * from the readings.
 */
package com.telvato.mileagecalculator.model;

public class Mileage {

    /**
     * Record id; the constructor without an mId leaves it at 0.
     */
    private int mId;
    private String startDate;
    private String endDate;
    private int initialReading;
    private int finalReading;
    private double fuelVolume;
    /**
     * The total price is an int while the per-litre price is a double, so a fractional total
     * cannot be stored here.
     */
    private int totalFuelPrice;
    private int traveledDistance;
    /**
     * Stored as given; no method here derives it from traveledDistance and fuelVolume.
     */
    private double mileage;
    private double fuelPricePerLiter;
    /**
     * Id of the vehicle the record belongs to, the same kind of id as Vehicle's vId.
     */
    private int vId;
    /**
     * Completion flag kept as an int; Tracker and TwoFragment copy it unchanged when listing
     * records.
     */
    private int completed;

    public Mileage(){
    }

    /**
     * Takes every field except mId, which stays 0.
     */
    public Mileage(String startDate, String endDate, int initialReading, int finalReading, double fuelVolume, int totalFuelPrice, int traveledDistance, double mileage, double fuelPricePerLiter, int vId, int completed){
        this.startDate=startDate;
        this.endDate=endDate;
        this.initialReading=initialReading;
        this.finalReading=finalReading;
        this.fuelVolume=fuelVolume;
        this.totalFuelPrice=totalFuelPrice;
        this.traveledDistance=traveledDistance;
        this.mileage=mileage;
        this.fuelPricePerLiter=fuelPricePerLiter;
        this.vId=vId;
        this.completed=completed;
    }
    /**
     * Full constructor; Tracker and TwoFragment use it to copy each loaded record before listing
     * it.
     */
    public Mileage(int mId, String startDate, String endDate, int initialReading, int finalReading, double fuelVolume, int totalFuelPrice, int traveledDistance, double mileage, double fuelPricePerLiter, int vId, int completed){
        this.mId=mId;
        this.startDate=startDate;
        this.endDate=endDate;
        this.initialReading=initialReading;
        this.finalReading=finalReading;
        this.fuelVolume=fuelVolume;
        this.totalFuelPrice=totalFuelPrice;
        this.traveledDistance=traveledDistance;
        this.mileage=mileage;
        this.fuelPricePerLiter=fuelPricePerLiter;
        this.vId=vId;
        this.completed=completed;
    }

    public int getMId() {
        return mId;
    }

    public void setMId(int mId) {
        this.mId = mId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getInitialReading() {
        return initialReading;
    }

    public void setInitialReading(int initialReading) {
        this.initialReading = initialReading;
    }

    public int getFinalReading() {
        return finalReading;
    }

    public void setFinalReading(int finalReading) {
        this.finalReading = finalReading;
    }

    public double getFuelVolume() {
        return fuelVolume;
    }

    public void setFuelVolume(double fuelVolume) {
        this.fuelVolume = fuelVolume;
    }

    public int getTotalFuelPrice() {
        return totalFuelPrice;
    }

    public void setTotalFuelPrice(int totalFuelPrice) {
        this.totalFuelPrice = totalFuelPrice;
    }

    public int getTraveledDistance() {
        return traveledDistance;
    }

    public void setTraveledDistance(int traveledDistance) {
        this.traveledDistance = traveledDistance;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getFuelPricePerLiter() {
        return fuelPricePerLiter;
    }

    public void setFuelPricePerLiter(double fuelPricePerLiter) {
        this.fuelPricePerLiter = fuelPricePerLiter;
    }

    public int getvId() {
        return vId;
    }

    public void setvId(int vId) {
        this.vId = vId;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }
}
